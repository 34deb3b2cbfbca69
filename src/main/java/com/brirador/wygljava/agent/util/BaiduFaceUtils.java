/*
 * Sends URL-encoded form POSTs to the face service asynchronously through the shared HttpUtils and
 * hands each result to an HttpCallBacklistener. getAuth exchanges the key pair for an access token
 * but does not store it; registerFace and verifyFace append the static token to their URL. Both
 * identify the face by the current user's ID and a group built from the company ID, so a
 * registered face and later checks use the same key.
 */
package com.brirador.wygljava.agent.util;

import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.UploadTask;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 百度人脸识别：取访问令牌、注册人脸、人脸1:1比对（百度AI开放平台接口）；比对时是否带活体结果由setFaceConfig决定
 */
public class BaiduFaceUtils {

    private static final String API_KEY = "YOUR_FACE_API_KEY";
    private static final String SECRET_KEY = "YOUR_FACE_SECRET_KEY";
    private static final String HOST = "https://aip.baidubce.com";

    /** 访问令牌（getAuth成功后由调用方保存） */
    public static String token = "";

    /**
     * One shared instance, so the liveness flag set by one caller applies to every later
     * verifyFace.
     */
    private static BaiduFaceUtils instance;

    /** 下一次采集是否要求活体动作 */
    private boolean liveness;

    public interface HttpCallBacklistener {
        void onFaceHttpSuccess(Integer code, ResponseInfo<String> responseInfo);

        void onFaceHttpFailure(Integer code, HttpException e, String msg);
    }

    public static synchronized BaiduFaceUtils getInstance() {
        if (instance == null) {
            instance = new BaiduFaceUtils();
        }
        return instance;
    }

    /** 采集人脸时是否要求活体动作（注册时要求，打卡比对时不要求） */
    public void setFaceConfig(boolean liveness) {
        // Only verifyFace reads this flag; registerFace does not send it.
        this.liveness = liveness;
    }

    public void getAuth(HttpCallBacklistener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("grant_type", "client_credentials"));
        params.add(new BasicNameValuePair("client_id", API_KEY));
        params.add(new BasicNameValuePair("client_secret", SECRET_KEY));
        // Client-credentials request; the response body goes to the listener unparsed.
        post(HOST + "/oauth/2.0/token", params, listener);
    }

    /** 注册当前用户的人脸 */
    public void registerFace(HttpCallBacklistener listener, String base64Image) {
        List<NameValuePair> params = userParams(base64Image);
        params.add(new BasicNameValuePair("user_info", LocalStoreSingleton.getInstance().getUserName()));
        params.add(new BasicNameValuePair("action_type", "replace"));
        // The token is read at call time, so it must be set before this call for the request to
        // carry it.
        post(HOST + "/rest/2.0/face/v2/faceset/user/add?access_token=" + token, params, listener);
    }

    /** 与当前用户注册的人脸比对，返回的result为相似度 */
    public void verifyFace(HttpCallBacklistener listener, String base64Image) {
        List<NameValuePair> params = userParams(base64Image);
        // ext_fields is "faceliveness" when liveness is on, otherwise an empty value.
        params.add(new BasicNameValuePair("ext_fields", liveness ? "faceliveness" : ""));
        post(HOST + "/rest/2.0/face/v2/verify?access_token=" + token, params, listener);
    }

    private List<NameValuePair> userParams(String base64Image) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("uid", String.valueOf(LocalStoreSingleton.getInstance().getUserId())));
        // Company ID 12 gives group_id "group_12".
        params.add(new BasicNameValuePair("group_id", "group_" + LocalStoreSingleton.getInstance().getCompanyID()));
        params.add(new BasicNameValuePair("image", base64Image));
        return params;
    }

    private void post(String url, List<NameValuePair> form, final HttpCallBacklistener listener) {
        RequestParams params = new RequestParams();
        try {
            params.setBodyEntity(new UrlEncodedFormEntity(form, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the platform, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
        UploadTask.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                listener.onFaceHttpSuccess(responseInfo.statusCode, responseInfo);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // With no exception object the code passed is -1.
                listener.onFaceHttpFailure(e == null ? -1 : e.getExceptionCode(), e, msg);
            }
        });
    }
}
