/*
 * Shows a loading HUD to JavaScript with per-activity reference counting. Each showloadWindow
 * creates a dialog and raises the count. Each hideloadWindow lowers the count 250 ms later. When
 * the count reaches zero, or the user cancels, every dialog recorded for that activity is
 * dismissed. The state lives in a static map from activity to DialogManager, so all module
 * instances on one activity share one count.
 */
package com.brirador.wygljava.weex.module;

import android.content.DialogInterface;
import android.os.Handler;

import com.brirador.wygljava.weex.core.WeexBaseActivity;
import com.taobao.weex.annotation.JSMethod;

import info.wangchen.simplehud.R;
import info.wangchen.simplehud.SimpleHUDDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXLoadExtendModule extends WXBaseModule {

    /**
     * Most recently created dialog; showDialogByCount reads this field, so showloadWindow must set
     * it before calling that method.
     */
    private SimpleHUDDialog dialog;
    /**
     * Bound to the looper of the thread that constructs the module; delayed hide requests run
     * there.
     */
    private Handler handler = new Handler();

    private static class DialogManager {
        private List<SimpleHUDDialog> lstDialog = new ArrayList<>();
        /**
         * Show requests not yet matched by a hide; only the request that finds it at zero or below
         * actually shows a dialog.
         */
        private int showingCount = 0;
    }

    private static Map<WeexBaseActivity, DialogManager> mapDialog = new HashMap<>();

    /**
     * Creates a manager lazily on first use for an activity; the callers in this class are
     * synchronized.
     */
    public static DialogManager getDialogManager(WeexBaseActivity activity) {
        DialogManager manager;
        if (mapDialog.containsKey(activity)) {
            manager = mapDialog.get(activity);
        } else {
            manager = new DialogManager();
            mapDialog.put(activity, manager);
        }
        return manager;
    }

    @JSMethod(uiThread = false)
    public void showloadWindow() {

        final WeexBaseActivity activity = getActivity();
        dialog = SimpleHUDDialog.createDialog(activity);
        dialog.setMessage("加载中,请稍候...");
        dialog.setImage(activity, R.drawable.simplehud_spinner);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissAllDialog(activity, false);
            }
        });

        showDialogByCount(activity);
    }

    @JSMethod(uiThread = false)
    public void hideloadWindow() {

        final WeexBaseActivity activity = getActivity();
        // The hide runs 250 ms later, so a show arriving meanwhile raises the count first; e.g.
        // show, hide, show leaves the count at 2, then the delayed hide brings it to 1 and nothing
        // closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialogByCount(activity);
            }
        }, 250);
    }

    private synchronized void showDialogByCount(WeexBaseActivity activity) {
        DialogManager dialogManager = getDialogManager(activity);
        dialogManager.lstDialog.add(dialog);
        // Later dialogs are only added to the list, never shown, so dismissAllDialog can still
        // close whatever is in it.
        if (dialogManager.showingCount <= 0) {
            if (dialog != null && activity != null && !activity.isFinishing()) {
                dialog.show();
            }
        }
        dialogManager.showingCount += 1;
    }

    private synchronized void hideDialogByCount(WeexBaseActivity activity) {
        DialogManager dialogManager = getDialogManager(activity);
        // The count can drop below zero when hides outnumber shows; the <= check still dismisses,
        // and dismissAllDialog resets it to 0.
        dialogManager.showingCount -= 1;
        if (dialogManager.showingCount <= 0) {
            dismissAllDialog(activity, false);
        }
    }

    public synchronized void dismissAllDialog(WeexBaseActivity activity, boolean disposePage) {
        DialogManager dialogManager = getDialogManager(activity);
        // Dialogs are dismissed only while the activity is alive; the list and count are reset
        // either way.
        for (SimpleHUDDialog dialog : dialogManager.lstDialog) {
            if (dialog != null && activity != null && !activity.isFinishing()) {
                dialog.dismiss();
            }
        }
        dialogManager.lstDialog.clear();
        dialogManager.showingCount = 0;
        // Passing true also drops the activity's entry from the static map.
        if (disposePage) {
            mapDialog.remove(activity);
        }
    }
}
