/*
 * Checks once per calendar day whether special-date messages should be shown, fetches them, and
 * shows each one in turn as a dialog that the back key cannot cancel. execute() sends a request
 * for a server parameter. The "9904" reply goes to parseDialogType, which asks for messages for
 * the stored user id. The "90104065" reply, or a single-record
 * "HR_StaffSelfService_getAnniversaryByUserId" reply, fills the mSpecialList queue.
 * checkShowDialog takes the head of the queue, builds a birthday, work-anniversary or web view for
 * it and shows the dialog; each dismissal pulls the next entry. Progress is kept in one
 * local-store string that starts with today's date (taken from mToday, which execute() sets).
 */
package com.brirador.wygljava.views.basic_views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.bean.system.B_SpecialMessage;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.HttpTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SpecialMessageDialog {
    private Activity mActivity;
    private HttpTask mHttpTask;
    private AlertDialog mDialog;

    /**
     * Set at the start of execute() and used by every date string and date label, so nothing that
     * formats a date may run before execute().
     */
    private Calendar mToday;
    /**
     * FIFO queue of messages still to show; one dialog is taken off the front at a time.
     */
    private List<B_SpecialMessage> mSpecialList;

    private final static String SPECIAL_DEFAULT = "0";
    private final static String SPECIAL_WEB = "1";

    private LocalStoreSingleton localStore;
    /**
     * Chooses between the two layout sets for the birthday and work-day dialogs.
     */
    private boolean mIsLvChen = false;
    private LayoutInflater mLayoutInflater;

    public SpecialMessageDialog(Activity pActivity) {
        this.mActivity = pActivity;
        this.mLayoutInflater = LayoutInflater.from(mActivity);
        this.mSpecialList = new ArrayList<>();
        this.localStore = LocalStoreSingleton.getInstance();
        mIsLvChen = GlobalApplication.getInstance().isPackageLvCheng(mActivity);

        initHttpTask();
    }

    public void execute() {
        mToday = Calendar.getInstance();

        // Pending requests are dropped first, so calling execute() again leaves only the newest
        // request running.
        mHttpTask.cancelAllRequests();
        //未请求过
        if (!getHasRequested()) {
            BaseRequestBean<B_Service> requestBean = new BaseRequestBean<>();

            B_Service bean = new B_Service();
            requestBean.t = bean;
            requestBean.Data = bean.getServiceParamType("1040051418");
            mHttpTask.doRequest(requestBean, false);
        }
    }

    private void initHttpTask() {
        mHttpTask = new HttpTask(mActivity, new HttpTask.HttpTaskImplements() {

            @Override
            public void onHttpSuccess(BaseResponseData responseData, String p_Action) {
                // Replies are routed by action name: the parameter reply selects the next request,
                // and either message reply queues entries for display.
                if (p_Action.equals("9904")) {
                    B_Service service = (B_Service) responseData.record;
                    parseDialogType(service);
                } else if (p_Action.equals("90104065")) {
                    // Today's date is stored before any dialog is shown, so another execute() on
                    // the same day stops at the check in execute(); the write replaces the whole
                    // stored string, which drops the tags of dialogs shown earlier that day.
                    setHasRequested();
                    storeLog("response: " + getLocalStoreDate());

                    List<B_SpecialMessage> list = responseData.records;
                    doWebDialog(list);
                } else if (p_Action.equals("HR_StaffSelfService_getAnniversaryByUserId")) {
                    setHasRequested();
                    storeLog("response: " + getLocalStoreDate());

                    B_SpecialMessage bean = (B_SpecialMessage) responseData.record;
                    doOriginDialog(bean);
                }
            }

            @Override
            public void onHttpFinish() {

            }

            @Override
            public void onHttpFailure(BaseResponseData responseData, String p_Action) {

            }
        });
    }

    private void doWebDialog(List<B_SpecialMessage> list) {
        if (list != null && !list.isEmpty()) {
            mSpecialList.addAll(list);
            checkShowDialog();
        }
    }

    private void doOriginDialog(B_SpecialMessage bean) {
        if (bean != null) {
            mSpecialList.add(bean);
            checkShowDialog();
        }
    }


    /**
     * Only ParamValue "0" or "1" leads to the message request; any other value, or a null service,
     * ends the chain with no dialog.
     */
    private void parseDialogType(B_Service service) {
        if (service != null) {
            BaseRequestBean<B_SpecialMessage> requestBean = new BaseRequestBean<B_SpecialMessage>();
            B_SpecialMessage bean = new B_SpecialMessage();
            requestBean.t = bean;

            //特殊日期，默认对话框
            if (service.ParamValue.equals(SPECIAL_DEFAULT)) {
                requestBean.Data = bean.getSpecialUrlByUserId(localStore.getUserId());
                storeLog("request: " + getLocalStoreDate());
            } else if (service.ParamValue.equals(SPECIAL_WEB)) {
                //H5对话框
                requestBean.Data = bean.getSpecialUrlByUserId(localStore.getUserId());
                storeLog("request: " + getLocalStoreDate());
            } else {
                return;
            }
            mHttpTask.doRequest(requestBean, false);

        }
    }

    /**
     * Called both to start the queue and from each dialog's dismiss listener, so the queue drains
     * one dialog at a time; null entries are skipped by recursing to the next one.
     */
    private void checkShowDialog() {

        if (mSpecialList == null || mSpecialList.isEmpty()) {
            return;
        }
        B_SpecialMessage bean = mSpecialList.remove(0);

        if (bean == null) {
            checkShowDialog();
        } else {
            // A non-empty birthday wins over workdate, and an entry with neither is shown as a web
            // page built from its URL.
            if (!TextUtils.isEmpty(bean.birthday)) {
                addBirthDayDialog(bean.birthday);
            } else if (!TextUtils.isEmpty(bean.workdate)) {
                addWorkDayDialog(bean.workdate);
            } else {
                addWebDialog(bean);
            }
            showDialog();
        }
    }

    /**
     * Replaces mDialog with a new dialog around the given view. Because the dialog is not
     * cancelable, it closes only through an imvClose view in the layout, if it has one.
     */
    private void createDialog(View view, final String tag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.MyDialogDefault);
        builder.setCancelable(false);
        builder.setView(view);
        mDialog = builder.create();
        View imvClose = view.findViewById(R.id.imvClose);
        if (imvClose != null) {
            imvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }

        // Dismissing triggers checkShowDialog, which shows the next queued message.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkShowDialog();
            }
        });

        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The tag is recorded only when the dialog actually appears on screen.
                setDialogHasShown(tag);
            }
        });
    }

    private void showDialog() {
        if (mActivity == null || mDialog == null) {
            return;
        }

        // show() is skipped while a dialog is already visible.
        if (mDialog != null) {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    // 存数据为：yyyy-MM-dd∝Tag1∝Tag2 ...
    private void setDialogHasShown(String value) {
        // Appends the tag when the stored string starts with today's date, otherwise starts over.
        // For example, with today as D, "D∝BirthDay" becomes "D∝BirthDay∝WorkDay", while a string
        // from another day becomes "D∝WorkDay".
        String dialogDate = localStore.getSpecialMessageHasShown();
        String localStoreDate = getLocalStoreDate();
        boolean isSameDay = false;
        if (!TextUtils.isEmpty(dialogDate)) {
            String[] splits = dialogDate.split("∝");
            isSameDay = splits[0].equals(localStoreDate);
        }
        if (isSameDay) {
            dialogDate += "∝" + value;
        } else {
            dialogDate = localStoreDate + "∝" + value;
        }
        localStore.storeSpecialMessageHasShown(dialogDate);
    }

    // 取数据为：yyyy-mm-dd∝Tag1∝Tag2 ...
    private boolean getDialogHasShown(String value) {
        String dialogDate = localStore.getSpecialMessageHasShown();
        String localStoreDate = getLocalStoreDate();

        boolean isSameDay = false;
        if (!TextUtils.isEmpty(dialogDate)) {
            String[] splits = dialogDate.split("∝");
            List<String> list = Arrays.asList(splits);

            // True only when the stored string starts with today's date and contains the exact tag
            // among its segments.
            isSameDay = list.get(0).equals(localStoreDate) && list.contains(value);
        }
        return isSameDay;
    }

    private void storeLog(String msg) {
    }

    private void setHasRequested() {
        localStore.storeSpecialMessageHasShown(getLocalStoreDate());
    }

    /**
     * Compares only the date before the first "∝", so any tags appended after it don't affect the
     * result; an empty stored value means not yet requested.
     */
    private boolean getHasRequested() {
        String data = localStore.getSpecialMessageHasShown();
        String localStoreDate = getLocalStoreDate();

        boolean isSameDay = false;
        if (!TextUtils.isEmpty(data)) {
            String[] splits = data.split("∝");
            List<String> list = Arrays.asList(splits);
            isSameDay = list.get(0).equals(localStoreDate);
        }
        return isSameDay;
    }

    private String getLocalStoreDate() {
        // mToday is fixed at execute() time, so all checks within one run use the same day even if
        // midnight passes.
        return DataUtils.getDateStrFormat(mToday.getTime(), "yyyy-MM-dd");
    }

    private void addDefaultDialog(String pMessage) {
        View view = View.inflate(mActivity, R.layout.basic_dialog_special_message_default, null);

        TextView txvMsg = view.findViewById(R.id.txvMsg);
        Button btnClose = view.findViewById(R.id.btnClose);

        txvMsg.setText(pMessage);

        createDialog(view, "Default");
    }

    private void addWebDialog(B_SpecialMessage bean) {
        if (bean != null) {
            // The URL is the server root, then bean.URL, then extra parameters joined with "&", so
            // bean.URL is expected to already contain a query string.
            StringBuffer sb = new StringBuffer();
            sb.append(LocalStoreSingleton.getInstance().getServer_ROOT());
            sb.append(bean.URL);
            sb.append("&");
            sb.append("NWExID=");
            sb.append(LocalStoreSingleton.getInstance().getExtID());
            sb.append("&");
            sb.append("SubDBConfigID=");
            sb.append(LocalStoreSingleton.getInstance().getSubDBConfigID());
            Log.e("TAG", "sburl-->" + sb.toString());

            View view = mLayoutInflater.inflate(R.layout.basic_dialog_special_message_web, null);
            WebView mWebView = view.findViewById(R.id.web_view);

            final View fmlContent = view.findViewById(R.id.fmlContent);
            WebSettings ws = mWebView.getSettings();
            // 开启JavaScript支持
            ws.setJavaScriptEnabled(true);
            ws.setJavaScriptCanOpenWindowsAutomatically(true);
            //设置缩放
            ws.setBuiltInZoomControls(true);
            //设置开启插件
            ws.setPluginState(WebSettings.PluginState.ON);
            //设置缓存
            ws.setAppCacheEnabled(true);
            // Several settings below are set again further down (zoom controls, wide viewport,
            // overview mode), and the later call is the one that takes effect.
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.getSettings().setBlockNetworkImage(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            }
            //开启 DOM storage API 功能
            ws.setDomStorageEnabled(true);
            ws.setUserAgentString(ws.getUserAgentString() +
                    " android_webivew_brirador/" + mActivity.getPackageName());
            ws.setAllowFileAccess(false);
            ws.setNeedInitialFocus(false);
            ws.setUseWideViewPort(false);
            ws.setLoadsImagesAutomatically(true);
            ws.setLoadWithOverviewMode(true);
            mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            mWebView.setWebChromeClient(new WebChromeClient());
            mWebView.getSettings().setSupportZoom(true);// 是否可以缩放
            mWebView.getSettings().setBuiltInZoomControls(false);// 显示放大缩小按钮
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setDisplayZoomControls(false);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setDatabaseEnabled(true);
            mWebView.getSettings().setDatabasePath(mActivity.getApplicationContext().getCacheDir().getAbsolutePath());
            mWebView.getSettings().setGeolocationEnabled(true);
            mWebView.getSettings().setBlockNetworkImage(false);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.e("TAG", "-->" + view.getContentHeight() + "  " + url);
                    ViewGroup.LayoutParams layoutParams = fmlContent.getLayoutParams();
                    // getContentHeight is in CSS pixels, so it is scaled by screen density to size
                    // the container; for example, a height of 300 at density 2.0 gives 600 px.
                    layoutParams.height = (int) (view.getContentHeight() * view.getResources().getDisplayMetrics().density);
                    fmlContent.setLayoutParams(layoutParams);
                }
            });
            mWebView.loadUrl(sb.toString());
            // The full URL is used as the tag recorded when this dialog is shown.
            createDialog(view, sb.toString());
        }
    }

    public void addBirthDayDialog(String pMessage) {
        View view;

        if (mIsLvChen) {
            view = mLayoutInflater.inflate(R.layout.basic_dialog_special_message_birth_day, null);
        } else {
            view = mLayoutInflater.inflate(R.layout.basic_dialog_special_message_birth_day_common, null);
        }

        TextView txvDate = view.findViewById(R.id.txvDate);
        TextView txvMsg = view.findViewById(R.id.txvMsg);
        ImageView imvClose = view.findViewById(R.id.imvClose);


        // Calendar months start at 0, and the additions run left to right before any string is
        // joined, so March (MONTH 2) gives 2 + 1 = 3 and the label reads "3月".
        txvDate.setText(mToday.get(Calendar.MONTH) + 1 + "月" + mToday.get(Calendar.DAY_OF_MONTH) + "日");
        txvMsg.setText(pMessage);

        createDialog(view, "BirthDay");
    }

    private void addWorkDayDialog(String pMessage) {
        // Lined text uses this green in the one layout set and the white color resource in the
        // other.
        int lineColor = Color.parseColor("#91e39b");
        View view;

        if (mIsLvChen) {
            view = mLayoutInflater.inflate(R.layout.basic_dialog_special_message_work_day, null);
        } else {
            view = mLayoutInflater.inflate(R.layout.basic_dialog_special_message_work_day_common, null);
            lineColor = mActivity.getResources().getColor(R.color.white);
        }

        LineDividerEditText txvMsg = view.findViewById(R.id.txvMsg);
        LineDividerEditText txvDate = view.findViewById(R.id.txvDate);
        ImageView imvClose = view.findViewById(R.id.imvClose);

        // Lines are spaced 5 dp apart and drawn 1 dp thick, converted to pixels for the current
        // screen.
        float lineSpacing = Utils.dp2px(mActivity, 5);
        float lineWidth = Utils.dp2px(mActivity, 1);

        txvMsg.setLineSpacing(lineSpacing, 1);
        txvMsg.setLineHeight(lineWidth);
        txvMsg.setLineColor(lineColor);
        txvMsg.setText(pMessage);

        txvDate.setLineSpacing(lineSpacing, 1);
        txvDate.setLineHeight(lineWidth);
        txvDate.setLineColor(lineColor);
        // The parentheses make the month an addition rather than string concatenation, so January
        // prints as "1"; the leading newline starts the date one ruled line down.
        txvDate.setText("\n" + mToday.get(Calendar.YEAR) + "." + (mToday.get(Calendar.MONTH) + 1) + "." + mToday.get(Calendar.DAY_OF_MONTH));

        createDialog(view, "WorkDay");
    }
}
