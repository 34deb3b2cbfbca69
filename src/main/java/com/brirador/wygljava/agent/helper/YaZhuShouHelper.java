/*
 * Fetches a login token on a worker thread with the stored account and password, and saves the
 * first returned record as JSON under KEY_TOKEN. That record is read back later to build page
 * addresses, so getYaZhuShouURL depends on an earlier successful getAccessToken. An external app
 * is opened by a view intent on a given URI.
 */
package com.brirador.wygljava.agent.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.agent.data.bean.system.B_YaZhuShou;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;

/**
 * 亚住手：免密登录令牌（YzsGetAccessToken）的获取和本地保存、页面地址、打开通通管家
 */
public class YaZhuShouHelper {

    private static final String KEY_TOKEN = "YaZhuShouToken";

    /** 亚住手接口信息 */
    public static class YaZhuShouE {
        public String accessToken;
        public String session_key;
        public String session_secret;
        public String apiUrl;
    }

    public interface OnGetToken {
        /** api.accessToken为空时errorMsg为失败原因 */
        void get(YaZhuShouE api, String errorMsg);
    }

    /** 用当前账号向服务器取令牌，成功后保存到本地；结果在界面线程回调 */
    public static void getAccessToken(final HttpTask httpTask, final OnGetToken onGetToken) {
        // Main looper, so the callback runs on the UI thread whatever thread calls this.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            BaseRequestBean<B_YaZhuShou> request = new BaseRequestBean<>();
            request.t = new B_YaZhuShou();
            request.Data = request.t.getAccessToken(LocalStoreSingleton.getInstance().getUserAccount(),
                    LocalStoreSingleton.getInstance().getUserPwd());
            BaseResponseData data = httpTask.doSyncRequest(request);
            YaZhuShouE api = new YaZhuShouE();
            String errorMsg = "";
            // Success needs a non-null, successful response with at least one record; only the
            // first record is kept, stored as its full JSON text.
            if (data != null && data.isSuccess() && data.Record != null && !data.Record.isEmpty()) {
                String json = JSON.toJSONString(data.Record.get(0));
                api = JSON.parseObject(json, YaZhuShouE.class);
                Utils.setData(GlobalApplication.getInstance(), KEY_TOKEN, json);
            } else {
                // On failure api stays an empty object with null fields, and the message falls
                // back to a fixed text when there is no response or no error text; on success
                // errorMsg is an empty string.
                errorMsg = data == null || TextUtils.isEmpty(data.NWErrMsg) ? "获取令牌失败" : data.NWErrMsg;
            }
            final YaZhuShouE result = api;
            final String error = errorMsg;
            handler.post(() -> onGetToken.get(result, error));
        }).start();
    }

    /** 本地保存的令牌信息（没有时各字段为空） */
    public static YaZhuShouE getLocalAccessToken() {
        String json = Utils.getData(GlobalApplication.getInstance(), KEY_TOKEN);
        return TextUtils.isEmpty(json) ? new YaZhuShouE() : JSON.parseObject(json, YaZhuShouE.class);
    }

    /** 亚住手页面地址，调用方在末尾接业务ID */
    public static String getYaZhuShouURL(int type) {
        String apiUrl = getLocalAccessToken().apiUrl;
        // With apiUrl "a?x=1" and type 3 the result is "a?x=1&type=3&id="; without a saved apiUrl
        // it is "?type=3&id=".
        return (apiUrl == null ? "" : apiUrl) + (apiUrl != null && apiUrl.contains("?") ? "&" : "?") + "type=" + type + "&id=";
    }

    /** 打开通通管家（菜单地址为其链接） */
    public static void openTongTongGuanjia(Context context, String url) {
        try {
            // A missing handler app, or a NullPointerException while parsing or starting, shows
            // the same not-installed toast.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException | NullPointerException e) {
            Toast.makeText(context, "未安装通通管家", Toast.LENGTH_SHORT).show();
        }
    }
}
