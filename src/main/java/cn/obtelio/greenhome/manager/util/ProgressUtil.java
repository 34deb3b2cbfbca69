/*
 * Shows at most one modal progress dialog at a time through a static field, so any screen can show
 * or hide it without holding a reference. Each show first dismisses the dialog already held, then
 * builds a new one; dismissProgress closes whichever is current.
 */
package cn.obtelio.greenhome.manager.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import cn.obtelio.greenhome.manager.R;
import cn.obtelio.greenhome.manager.ui.dialog.ProgressDialog;

/**
 * @className: ProgressUtil
 * @description:  ProgressBar工具类
 */

public class ProgressUtil {

    private static final String TAG = ProgressUtil.class.getSimpleName();
	/**
	 * Holds the latest dialog and keeps the reference after dismissal; dismissProgress checks
	 * isShowing before acting.
	 */
	private static Dialog progressDialog = null;

    /**
	 * 显示ProgressBar
     */

    public static void showProgress(Context context, String message, boolean cancelable, boolean animation) {
        if (context == null) {
            return;
        }
        // Closing the previous dialog first means two quick show calls leave a single dialog on
        // screen.
        dismissProgress();
        try {
            // With animation on, the message is ignored and the three-argument dialog is built
            // with empty text.
            if (animation) {
                progressDialog = new ProgressDialog(context, "", true);
            } else if (TextUtils.isEmpty(message)) {
                progressDialog = new ProgressDialog(context, "");
            } else {
                progressDialog = new ProgressDialog(context, message);
            }
            progressDialog.setCancelable(cancelable);
            if (cancelable) {
                // Back closes a cancelable dialog on the first press only; repeat events from a
                // held key are ignored, and returning true consumes the handled press.
                progressDialog.setOnKeyListener((dialog, keyCode, event) -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                });
            }
            progressDialog.show();
        } catch (Exception e) {
            // Failures while building or showing, for example with a context whose window is gone,
            // are only printed.
            e.printStackTrace();
        }
    }

    public static void showProgress(Context context, String message) {
        showProgress(context, message, false, false);
    }

    /**
     * message is a string resource id, resolved to text before the call.
     */
    public static void showProgress(Context context, int message) {
        showProgress(context, context.getString(message), false, false);
    }

    public static void showProgress(Context context) {
        showProgress(context, context.getString(R.string.wait), false, false);
    }

    /**
     * The animated form is always cancelable and has no text.
     */
    public static void showProgress(Context context, boolean animation) {
        showProgress(context, "", true, animation);
    }
	
	/**
	 *隐藏ProgressBar
	 */

	public static void dismissProgress() {
		// Only a dialog still on screen is dismissed; errors are logged, not thrown.
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}
	}

}
