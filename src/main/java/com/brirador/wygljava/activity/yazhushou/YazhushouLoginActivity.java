/*
 * Opens one 亚住手 destination (a native activity, a Weex page or a web page) only after an access
 * token has been fetched, then closes itself. The getStartIntent overloads pack the chosen
 * destination and a parameter Bundle into extras. onCreate reads them back, marks any pushed
 * message as read through setMessageRead, and calls openYaZhuShouModule. openYaZhuShouModule shows
 * a non-cancelable spinner while YaZhuShouHelper.getAccessToken runs. The token callback hides the
 * spinner, then either opens the destination with the Bundle forwarded or toasts the error, and
 * finishes the activity in every branch.
 */
package com.brirador.wygljava.activity.yazhushou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.matter.BMessageCenter;
import com.brirador.wygljava.agent.data.entity.common.MenuE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.YaZhuShouHelper;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.application.BriradorNotify;
import com.brirador.wygljava.weex.Weex;

import info.wangchen.simplehud.R;
import info.wangchen.simplehud.SimpleHUDDialog;

/**
 * 亚住手免密登录界面
 */
public class YazhushouLoginActivity extends BaseActivity {

    /**
     * Native-activity entry; the class is stored by canonical name and resolved again with
     * Class.forName in onCreate.
     */
    public static Intent getStartIntent(Context context, Class<?> enter_activity, Bundle bundle) {
        return getStartIntent(context, enter_activity, null, null, null, bundle);
    }

    /**
     * Weex entry; a non-empty path takes priority over every other destination once the token
     * arrives.
     */
    public static Intent getStartIntent(Context context, String enter_weexPath, Bundle bundle) {
        return getStartIntent(context, null, enter_weexPath, null, null, bundle);
    }

    /**
     * Web entry; the fetched access token is appended to the URL as a query parameter before the
     * page opens.
     */
    public static Intent getStartIntent(Context context, String enter_webTitle, String enter_webUrl, Bundle bundle) {
        return getStartIntent(context, null, null, enter_webTitle, enter_webUrl, bundle);
    }

    /**
     * Each public overload fills exactly one destination and passes null for the rest, so onCreate
     * reads the unused extras back as null.
     */
    private static Intent getStartIntent(Context context, Class<?> enter_activity, String enter_weexPath, String enter_webTitle, String enter_webUrl, Bundle bundle) {
        Intent intent = new Intent(context, YazhushouLoginActivity.class);
        // A null class is written as a null extra; Class.forName in onCreate then throws, and the
        // catch leaves enter_activity null.
        intent.putExtra("enter_activity", enter_activity == null ? null : enter_activity.getCanonicalName());
        intent.putExtra("enter_weexPath", enter_weexPath);
        intent.putExtra("enter_webTitle", enter_webTitle);
        intent.putExtra("enter_webUrl", enter_webUrl);
        intent.putExtra("param", bundle);
        return intent;
    }

    /**
     * Created lazily by showLoadingDialog on first use and reused on later calls.
     */
    private SimpleHUDDialog dialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A blank view fills the whole screen as content; tapping it calls doFinish.
        View view = new View(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFinish();
            }
        });
        setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Intent intent = getIntent();
        Class<?> enter_activity = null;
        // Class.forName throws when the extra is null or names no loadable class; the exception is
        // caught and enter_activity stays null, so only the Weex or web destination can open.
        try {
            enter_activity = Class.forName(intent.getStringExtra("enter_activity"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String enter_weexPath = intent.getStringExtra("enter_weexPath");
        String enter_webTitle = intent.getStringExtra("enter_webTitle");
        String enter_webUrl = intent.getStringExtra("enter_webUrl");
        Bundle bundle = intent.getBundleExtra("param");
        // The read marking is sent before the token request starts; setMessageRead returns at once
        // for a null bundle.
        setMessageRead(bundle);
        openYaZhuShouModule(this, enter_activity, enter_weexPath, enter_webTitle, enter_webUrl, bundle);
    }

    private void doFinish() {
        finish();
    }


    /**
     * 设置消息已读
     */
    private void setMessageRead(Bundle bundle) {
        if (bundle == null)
            return;

        // A PushMsgID entry sends a mark-read request for that message through mHttpTask; getInt
        // falls back to 0 when the value is not an int.
        if (bundle.containsKey("PushMsgID")) {
            int msgID = bundle.getInt("PushMsgID", 0);
            BaseRequestBean<BMessageCenter> request = new BaseRequestBean<>();
            request.t = new BMessageCenter();
            request.Data = request.t.setMessageReaded(this, msgID);
            mHttpTask.doRequest(request, false);
        }

        // BusinessKind is used directly as an index into the shared static counter array, so that
        // kind's unread push count drops to 0 for the whole app.
        if (bundle.containsKey("BusinessKind")) {
            int businessKind = bundle.getInt("BusinessKind", 0);
            BriradorNotify.MsgPushCount[businessKind] = 0;
        }
    }

    /**
     * 进入亚住手功能模块
     */
    private void openYaZhuShouModule(Context context, Class<?> enterActivity, String enterWeexPath, String enter_webTitle, String enter_webUrl, Bundle extras) {
        // Shown before the request and hidden first thing in the callback, so it covers exactly
        // the token wait.
        showLoadingDialog();
        YaZhuShouHelper.getAccessToken(mHttpTask, new YaZhuShouHelper.OnGetToken() {
            @Override
            public void get(YaZhuShouHelper.YaZhuShouE api, String errorMsg) {
                hideLoadingDialog();
                // A non-empty accessToken alone decides success; otherwise errorMsg is toasted and
                // nothing opens.
                if (!TextUtils.isEmpty(api.accessToken)) {
                    // The Weex path wins over both the activity and the URL, and extras are not
                    // passed to Weex.
                    if (!TextUtils.isEmpty(enterWeexPath)) {
                        Weex.startActivity(context,
                                enterWeexPath,
                                true);
                    } else {
                        Intent intent = null;
                        if (enterActivity != null)
                            intent = new Intent(context, enterActivity);
                        // A web URL replaces any activity intent built just above, so the URL wins
                        // when both are present.
                        if (!TextUtils.isEmpty(enter_webUrl)) {
                            MenuE menu = new MenuE();
                            menu.MenuName = enter_webTitle;
                            menu.WebURL = enter_webUrl;
                            // A separator is chosen so the token joins any existing query:
                            // "a.html" becomes "a.html?accessToken=T", and "a.html?x=1" becomes
                            // "a.html?x=1&accessToken=T".
                            menu.WebURL = menu.WebURL + (menu.WebURL.contains("?") ? "&" : "?") + "accessToken=" + api.accessToken;
                            intent = MenuUtils.GetWebviewIntent(context, menu);
                        }
                        // The intent stays null when neither a class nor a URL was given; nothing
                        // opens, but the activity still finishes.
                        if (intent != null) {
                            if (extras != null)
                                intent.putExtras(extras);
                            startActivity(intent);
                        }
                    }
                } else {
                    toastShow(errorMsg, Toast.LENGTH_SHORT);
                }
                // Runs on success and failure alike, so this launcher never stays on the back
                // stack.
                doFinish();
            }
        });
    }


    /**
     * The dialog is built once; it cannot be cancelled by the back key or by touches outside it,
     * so it stays up until hideLoadingDialog runs.
     */
    private void showLoadingDialog() {
        if (dialog == null) {
            dialog = SimpleHUDDialog.createDialog(this);
            dialog.setMessage("加载中,请稍候...");
            dialog.setImage(this, R.drawable.simplehud_spinner);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    private void hideLoadingDialog() {
        // The null check makes hiding a no-op when the dialog was never shown.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
