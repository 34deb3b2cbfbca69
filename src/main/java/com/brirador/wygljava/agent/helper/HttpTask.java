/*
 * Builds an encrypted JSON request from a request bean, posts it to a server URL chosen by
 * interface code, and decodes the encrypted reply into a BaseResponseData whose records are parsed
 * into the request bean's own class. doRequest runs asynchronously, reports through the
 * HttpTaskImplements callbacks and shows toasts for network-level errors. doSyncRequest blocks and
 * returns one response object, putting a local negative NWRespCode in it on failure. Both share
 * the fastjson/AES encode and decode steps, the timeout settings on the shared clients and
 * getServerUrl routing. After a successful async call, replies for codes listed in
 * lstAppCodeForSaveRes are also stored locally.
 */
package com.brirador.wygljava.agent.helper;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.brirador.wygljava.agent.Factory.ITask;
import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.bean.system.B_ResponseData_Sql;
import com.brirador.wygljava.agent.data.entity.system.ResponseDataE;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.application.Constants;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.MenuUtils;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import com.brirador.wygljava.application.ServerOverride;

public class HttpTask implements ITask
{
    /**
     * Log或者异常追踪标记
     */
    private static final String TAG = "HttpTask";
    /**
     * 上下文Context
     */
    private Context context;

    /**
     * Toast控件
     */
    private Toast toast = null;
    /**
     * 请求结果回调接口
     */
    private HttpTaskImplements httpTaskImplements;

    /**
     * Interface codes whose successful async replies are decrypted again and stored through
     * doSave; callers fill it before calling doRequest. Membership is checked against the code
     * from the request head, while the stored row is keyed by the bean's APICode.
     */
    public List<String> lstAppCodeForSaveRes = new ArrayList<>();

    /**
     * Callbacks for doRequest: onHttpFinish is called on doRequest's early exits and from the
     * handler's onFinish, while success or failure is reported only on some paths. The
     * one-argument constructor leaves this unset, and doSyncRequest never calls it.
     */
    public interface HttpTaskImplements
    {
        public void onHttpSuccess(BaseResponseData responseData, String appCode);

        public void onHttpFailure(BaseResponseData responseData, String appCode);

        public void onHttpFinish();
    }

    public HttpTask(Context context, HttpTaskImplements httpTaskImplements) {
        this.context = context;
        this.httpTaskImplements = httpTaskImplements;
    }

    public HttpTask(Context context) {
        this.context = context;
    }

    /**
     * The override only passes its arguments to the library method, so requests are built as in a
     * plain AsyncHttpClient.
     */
    private AsyncHttpClient asyncHttpClient = new AsyncHttpClient()
    {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, httpContext, uriRequest, contentType, responseHandler, context);
        }
    };

    private SyncHttpClient syncHttpClient = new SyncHttpClient();

    /**
     * Timeouts are set again on every call, so each caller gets the shared client configured from
     * Constants even if someone changed it in between.
     */
    public AsyncHttpClient getAsyncHttpClient() {
        asyncHttpClient.setConnectTimeout(Constants.HTTP_CONNECT_OUT_TIME);
        asyncHttpClient.setResponseTimeout(Constants.HTTP_OUT_TIME);
        return asyncHttpClient;
    }

    public SyncHttpClient getSyncHttpClient() {
        syncHttpClient.setConnectTimeout(Constants.HTTP_CONNECT_OUT_TIME);
        syncHttpClient.setResponseTimeout(Constants.HTTP_OUT_TIME);
        return syncHttpClient;
    }

    /**
     * ITask entry point; behaves as doRequest with toastMsg true, so network errors are toasted
     * and the offline case reaches onHttpFailure.
     */
    @Override
    public void doRequest(final BaseRequestBean<?> requestObject) {
        doRequest(requestObject, true);
    }

    /**
     * The bean's t must be a BBase, whose APICode sets the head code and so the URL; Data becomes
     * the request body. toastMsg controls whether network-level errors are toasted and whether the
     * offline case reaches onHttpFailure.
     */
    public void doRequest(final BaseRequestBean<?> requestObject, boolean toastMsg) {
        try {

            BBase t = (BBase) requestObject.t;

            BaseReq req = new BaseReq();
            req.Request = new BaseRequest();
            req.Request.Head = new BaseReqHead(t.APICode);

            // When HDZCUtils.isZc() is true the module ID is forced to "NSH" and the 2011 branch
            // is not reached.
            if (HDZCUtils.isZc()) {
                req.Request.Head.ModuleID = "NSH";
            }

            // 2011接口无模块ID
            else if (t.APICode == "2011") {
                req.Request.Head.ModuleID = "";
            }

            req.Request.Data = requestObject.Data;

            // appCode drives every code-specific branch below, the URL choice and the code handed
            // back in each callback.
            final String appCode = req.Request.Head.NWCode;

            // An offline request never reaches the client, so the handler's onFinish will not run;
            // onHttpFinish is called here instead. With toastMsg false the caller receives only
            // onHttpFinish.
            if (!PublicFunction.IsNetworkEnabled(context))
            {
                BaseResponseData temp = new BaseResponseData("当前网络不可用,请检查您的网络设置(" + t.APICode + ")");
                if (toastMsg)
                {
                    httpTaskImplements.onHttpFailure(temp, appCode);
                }
                httpTaskImplements.onHttpFinish();
                return;
            }

            // Dates are written as text in this pattern instead of fastjson's default numeric
            // form.
            String jsonString = JSON.toJSONStringWithDateFormat(req, "yyyy-MM-dd HH:mm:ss.SSS", SerializerFeature.WriteDateUseDateFormat);

            Log.d(TAG, "initRequest jsonString===" + jsonString);

            // The whole JSON body is AES-encrypted with the stored server key; replies are
            // decrypted with the same key in parseResponse and again in onSuccess when saving.
            String encryptedString = AESHelper.encrypt(jsonString, LocalStoreSingleton.getServerKey());

            StringEntity entity = new StringEntity(encryptedString);

            AsyncHttpClient client = getAsyncHttpClient();

            // The library runs parseResponse first; its result becomes onSuccess's responseData,
            // or onFailure's errorResponseData when the HTTP status signals failure, and onFinish
            // follows either one.
            client.post(context, getServerUrl(appCode, context), entity, "application/json", new BaseJsonHttpResponseHandler<BaseResponseData>()
            {
                @Override
                protected BaseResponseData parseResponse(String rawJsonData, boolean isFailure) throws Throwable
                {

                    Log.d(TAG, "parseResponse 3===rawJsonData===" + rawJsonData + "&&&isFailure=" + isFailure);

                    // On a failed HTTP status, non-PH builds return null, so onFailure decides
                    // from the status and throwable alone; PH builds decrypt and parse the error
                    // body like a normal reply.
                    if (isFailure)
                    {
                        if (GlobalApplication.getInstance().isPackagePH(context))
                        {
                            // PH包在失败时也解析返回内容
                        }
                        else
                        {
                            // 返回空，由onFailure处理错误信息
                            return null;
                        }
                    }

                    String retJsonString = AESHelper.decrypt(rawJsonData, LocalStoreSingleton.getServerKey());

                    if ((appCode.equals("12026") || appCode.equals("12043"))
                        // 清空第一个数组的内容
                        && !retJsonString.contains("[]"))
                    {
                        // For 12026 and 12043, when the body has no empty array, the text between
                        // the first "[" and its matching "]" is dropped. For example,
                        // {"a":[1,2],"b":3} becomes {"a":[]"b":3}-style output built from the part
                        // before "[" plus "[]" plus what follows the matching "]". A body with no "["
                        // throws here, and the exception reaches the response handler.
                        retJsonString = clearFirstArray(retJsonString);
                    }

                    // 去掉内嵌JSON字符串外层的引号和转义符
                    if (appCode.equals("100000") || appCode.equals("3050016"))
                    {
                        // Unwraps JSON that was sent as quoted strings, then removes every
                        // backslash in the body. Example: {"Data":"{\"a\":1}"} loses the quote
                        // before { and after }, giving {"Data":{\"a\":1}}, and stripping
                        // backslashes gives {"Data":{"a":1}}.
                        retJsonString = retJsonString.replaceAll("\"\\[", "\\[").replaceAll("\\]\"", "\\]").replaceAll("\"\\{", "\\{").replaceAll("\\}\"", "\\}").replaceAll("\\\\", "");
                    }

                    Log.d(TAG, "parseResponse retJsonString===" + retJsonString);

                    BaseRes baseRes = JSON.parseObject(retJsonString, BaseRes.class);

                    Log.d(TAG, "parseResponse baseRes===" + baseRes);

                    // A business-level failure returns Data as parsed, without records or record
                    // filled in.
                    if (!baseRes.Response.Data.isSuccess())
                    {
                        return baseRes.Response.Data;
                    }

                    // 更新业务操作编号ID
                    if (appCode.equalsIgnoreCase("1") || appCode.equalsIgnoreCase("4"))
                    {
                        // Codes "1" and "4" store the head's NWExID through LocalStoreSingleton;
                        // no other code changes it.
                        LocalStoreSingleton.getInstance().updateExtID(baseRes.Response.Head.NWExID);
                    }

                    // 将返回值转化成指定实体类的集合
                    List records = new ArrayList<>(1000);
                    if (baseRes.Response.Data.Record != null)
                    {
                        for (int i = 0; i < baseRes.Response.Data.Record.size(); i++)
                        {
                            // Each raw record is serialized again and parsed into the class of
                            // requestObject.t, so the bean passed in also sets the record type;
                            // three Record entries give three objects of that class.
                            records.add(JSON.parseObject(baseRes.Response.Data.Record.get(i).toJSONString(), requestObject.t.getClass()));
                        }
                    }

                    // records is set even when Record is null, as an empty list, so callers can
                    // iterate it; record is set only when at least one row exists.
                    baseRes.Response.Data.records = records;

                    // 取第一行数据
                    if (records.size() > 0)
                    {
                        baseRes.Response.Data.record = records.get(0);
                    }

                    return baseRes.Response.Data;
                }

                @Override
                public void onFinish()
                {
                    super.onFinish();

                    // Runs after onSuccess or onFailure, so the caller's finish step follows the
                    // result callback.
                    httpTaskImplements.onHttpFinish();

                    Log.d(TAG, "onFinish 4================================");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonData, BaseResponseData responseData)
                {
                    Log.d(TAG, "onSuccess 1===================================" + "responseData=" + responseData);

                    // A null result, such as a reply with no content, is passed to onHttpFailure
                    // with a null argument.
                    if (responseData == null)
                    {
                        // 数据为空的情况也交给实现类处理
                        httpTaskImplements.onHttpFailure(responseData, appCode);

                        return;
                    }

                    // 把请求中的TypeID带回给实现类
                    if (appCode.equals("12038"))
                    {
                        // For 12038, requestObject.Data must be a HashMap; its TypeID value is
                        // copied into tempParams for the caller.
                        HashMap<String, String> dataMap = (HashMap<String, String>) requestObject.Data;
                        responseData.tempParams = dataMap.get("TypeID");
                    }

                    // 错误码为“-1”且信息为“数据为空”时按成功处理
                    if (!responseData.isSuccess())
                    {
                        // Both branches return before the save step, so an empty-data reply counts
                        // as success but is never stored.
                        if (responseData.NWRespCode.equals("-1") && responseData.NWErrMsg.equals("数据为空"))
                        {
                            httpTaskImplements.onHttpSuccess(responseData, appCode);
                        }
                        else
                        {
                            httpTaskImplements.onHttpFailure(responseData, appCode);
                        }

                        return;
                    }

                    // The caller is notified before the save, so a save error is only printed and
                    // does not change what the caller saw.
                    httpTaskImplements.onHttpSuccess(responseData, appCode);

                    // 在此集中处理，将服务器返回的信息保存
                    if (lstAppCodeForSaveRes.contains(appCode))
                    {
                        try
                        {
                            // The stored text is the full decrypted reply, before the 12026/12043
                            // or unquoting rewrites that parseResponse applies.
                            String responseString = AESHelper.decrypt(rawJsonData, LocalStoreSingleton.getServerKey());

                            doSave(responseString, ((BBase) requestObject.t).APICode);

                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorRawJsonData, BaseResponseData errorResponseData)
                {
                    Log.d(TAG, "onFailure 2===============================" + "statusCode=" + statusCode);
                    Log.d(TAG, "onFailure 2===============================" + "headers=" + headers);
                    Log.d(TAG, "onFailure 2===============================" + "throwable=" + throwable.getMessage());
                    Log.d(TAG, "onFailure 2===============================" + "errorRawJsonData=" + errorRawJsonData);
                    Log.d(TAG, "onFailure 2===============================" + "errorResponseData=" + errorResponseData);

                    // Each recognised network or server error only toasts (when toastMsg) and
                    // returns, so onHttpFailure is reached only by the last case; onHttpFinish
                    // still follows through onFinish.
                    if (throwable instanceof SocketTimeoutException)
                    {
                        if (toastMsg)
                        {
                            toastShow("网络较拥挤,请稍后再试~", Toast.LENGTH_SHORT);
                        }

                        return;
                    }
                    else if (throwable instanceof UnknownHostException)
                    {
                        if (toastMsg)
                        {
                            toastShow("网络异常,请检查网络连接~", Toast.LENGTH_SHORT);
                        }

                        return;
                    }

                    // Status 0 means no HTTP response arrived; this catches an
                    // UnknownHostException wrapped in another exception whose message names it.
                    if (statusCode == 0 && throwable != null && throwable.getMessage() != null && throwable.getMessage().contains("UnknownHostException"))
                    {
                        if (toastMsg)
                        {
                            toastShow("网络异常,请检查您的网络设置", Toast.LENGTH_SHORT);
                        }

                        return;
                    }

                    if (statusCode == 0)
                    {
                        if (toastMsg)
                        {
                            toastShow("连接超时,请稍候重试", Toast.LENGTH_SHORT);
                        }

                        return;
                    }

                    // 服务器返回HTML错误页或500时统一提示
                    if ((throwable != null && throwable.getMessage() != null && throwable.getMessage().startsWith("<html>")) || statusCode == 500)
                    {
                        if (toastMsg)
                        {
                            toastShow("亲,我们的服务器正在升级喔~", Toast.LENGTH_SHORT);
                        }

                        return;
                    }

                    // Any other message containing "Error" or "error", for example "Internal
                    // Server Error", gets the generic system-error toast.
                    if (throwable != null && throwable.getMessage() != null && (throwable.getMessage().contains("Error") || throwable.getMessage().contains("error")))
                    {
                        if (toastMsg)
                        {
                            toastShow("出现系统异常", Toast.LENGTH_SHORT);
                        }

                        return;
                    }

                    // Remaining failures, for example a 404 whose message has no "Error" text, go
                    // to the caller with errorResponseData, which is null outside PH builds.
                    httpTaskImplements.onHttpFailure(errorResponseData, appCode);
                }

            });
        }
        catch (UnsupportedEncodingException e)
        {
            // The encoding exception comes from StringEntity; both catches end the caller's wait
            // with onHttpFinish and send no failure callback.
            e.printStackTrace();
            httpTaskImplements.onHttpFinish();
        }
        catch (Exception e)
        {
            e.printStackTrace();

            httpTaskImplements.onHttpFinish();
        }
    }

    /**
     * 执行同步请求
     *
     * @param requestObject
     */
    public BaseResponseData doSyncRequest(final BaseRequestBean<?> requestObject) {

        // A one-element array lets the anonymous handler replace the result. SyncHttpClient runs
        // the handler on the calling thread before post returns, so the value read at the end is
        // final. This path sets no ModuleID and writes dates in fastjson's default format.
        final BaseResponseData[] testResponseData = {new BaseResponseData()};

        try
        {
            BBase t = (BBase) requestObject.t;

            BaseReq req = new BaseReq();
            req.Request = new BaseRequest();
            req.Request.Head = new BaseReqHead(t.APICode);

            req.Request.Data = requestObject.Data;

            final String appCode = req.Request.Head.NWCode;

            if (!PublicFunction.IsNetworkEnabled(context))
            {
                // Local codes mark the failure kind: -9010 offline, -9020 empty result, -9030 to
                // -9033 transport errors, -9040/-9041 exceptions while building the request.
                testResponseData[0].NWErrMsg = "当前网络不可用,请检查您的网络设置";
                testResponseData[0].NWRespCode = "-9010";
                return testResponseData[0];
            }

            String jsonString = JSON.toJSONString(req);

            Log.d(TAG, "initRequest jsonString===" + jsonString);

            String encryptedString = AESHelper.encrypt(jsonString, LocalStoreSingleton.getServerKey());

            StringEntity entity = new StringEntity(encryptedString);

            SyncHttpClient client = getSyncHttpClient();

            client.post(context, getServerUrl(appCode, context), entity, "application/json", new BaseJsonHttpResponseHandler<BaseResponseData>()
            {
                @Override
                protected BaseResponseData parseResponse(String rawJsonData, boolean isFailure) throws Throwable
                {

                    Log.d(TAG, "parseResponse 3===rawJsonData===" + rawJsonData + "&&&isFailure=" + isFailure);

                    if (isFailure)
                    {
                        if (GlobalApplication.getInstance().isPackagePH(context))
                        {
                            // PH包在失败时也解析返回内容
                        }
                        else
                        {
                            // 返回空，由onFailure处理错误信息
                            return null;
                        }
                    }

                    String retJsonString = AESHelper.decrypt(rawJsonData, LocalStoreSingleton.getServerKey());

                    if ((appCode.equals("12026") || appCode.equals("12043"))
                        // 清空第一个数组的内容
                        && !retJsonString.contains("[]"))
                    {
                        retJsonString = clearFirstArray(retJsonString);
                    }

                    // This path skips the unquoting done for 100000 and 3050016 in doRequest, so
                    // those replies are parsed as sent.
                    Log.d(TAG, "parseResponse retJsonString===" + retJsonString);

                    BaseRes baseRes = JSON.parseObject(retJsonString, BaseRes.class);

                    Log.d(TAG, "parseResponse baseRes===" + baseRes);

                    if (!baseRes.Response.Data.isSuccess())
                    {
                        return baseRes.Response.Data;
                    }

                    // 更新业务操作编号ID
                    if (appCode.equalsIgnoreCase("1") || appCode.equalsIgnoreCase("4"))
                    {
                        LocalStoreSingleton.getInstance().updateExtID(baseRes.Response.Head.NWExID);
                    }

                    // 将返回值转化成指定实体类的集合
                    List records = new ArrayList<>(1000);
                    if (baseRes.Response.Data.Record != null)
                    {
                        for (int i = 0; i < baseRes.Response.Data.Record.size(); i++)
                        {
                            records.add(JSON.parseObject(baseRes.Response.Data.Record.get(i).toJSONString(), requestObject.t.getClass()));
                        }
                    }

                    baseRes.Response.Data.records = records;

                    // 取第一行数据
                    if (records.size() > 0)
                    {
                        baseRes.Response.Data.record = records.get(0);
                    }

                    return baseRes.Response.Data;
                }

                @Override
                public void onFinish()
                {
                    super.onFinish();

                    Log.d(TAG, "onFinish 4================================");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonData, BaseResponseData responseData)
                {
                    // A null result becomes -9020 with the empty-data message instead of being
                    // returned as null.
                    if (responseData == null)
                    {
                        testResponseData[0].NWErrMsg = "数据为空";
                        testResponseData[0].NWRespCode = "-9020";

                        return;
                    }

                    Log.d(TAG, "onSuccess 1===================================" + "responseData=" + responseData);


                    // The parsed result replaces the placeholder even for business-level failures,
                    // so callers must check its success flag and NWRespCode.
                    testResponseData[0] = responseData;
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorRawJsonData, BaseResponseData errorResponseData)
                {
                    Log.d(TAG, "onFailure 2===============================" + "statusCode=" + statusCode);
                    Log.d(TAG, "onFailure 2===============================" + "headers=" + headers);
                    Log.d(TAG, "onFailure 2===============================" + "throwable=" + throwable.getMessage());
                    Log.d(TAG, "onFailure 2===============================" + "errorRawJsonData=" + errorRawJsonData);
                    Log.d(TAG, "onFailure 2===============================" + "errorResponseData=" + errorResponseData);

                    // With no instanceof checks here, a timeout that arrives with status 0 and no
                    // host-error text is reported as -9031.
                    if (statusCode == 0 && throwable != null && throwable.getMessage() != null && throwable.getMessage().contains("UnknownHostException"))
                    {
                        testResponseData[0].NWErrMsg = "网络异常,请检查您的网络设置";
                        testResponseData[0].NWRespCode = "-9030";

                        return;
                    }

                    if (statusCode == 0)
                    {
                        testResponseData[0].NWErrMsg = "连接超时,请稍候重试";
                        testResponseData[0].NWRespCode = "-9031";

                        return;
                    }

                    // A 500 status maps to -9032 only when a throwable is present.
                    if (throwable != null && ((throwable.getMessage() != null && throwable.getMessage().startsWith("<html>")) || statusCode == 500))
                    {
                        testResponseData[0].NWErrMsg = "亲,我们的服务器增正在升级喔~";
                        testResponseData[0].NWRespCode = "-9032";

                        return;
                    }

                    // A throwable with a null message also maps to -9033 here.
                    if (throwable != null && (throwable.getMessage() == null || throwable.getMessage().contains("Error") || throwable.getMessage().contains("error")))
                    {
                        testResponseData[0].NWErrMsg = "出现系统异常";
                        testResponseData[0].NWRespCode = "-9033";

                        return;
                    }

                    // Other failures return errorResponseData, which is null outside PH builds, so
                    // callers can receive null.
                    testResponseData[0] = errorResponseData;
                }

            });
        }
        catch (UnsupportedEncodingException e)
        {
            // -9040 covers the StringEntity encoding error; -9041 covers everything else, such as
            // a t that is not a BBase.
            e.printStackTrace();

            testResponseData[0].NWErrMsg = e.getMessage() + e.getStackTrace();
            testResponseData[0].NWRespCode = "-9040";
        }
        catch (Exception e)
        {
            e.printStackTrace();

            testResponseData[0].NWErrMsg = e.getMessage() + e.getStackTrace();
            testResponseData[0].NWRespCode = "-9041";
        }

        return testResponseData[0];
    }

    /**
     * 根据接口编号取此接口的Url
     *
     * @param context
     * @return serverUrl
     */
    private String getServerUrl(String apiCode, Context context) {
        // PH builds use the stored server URL for every code, ignoring apiCode.
        if (GlobalApplication.getInstance().isPackagePH(context))
        {
            String serverUrl = LocalStoreSingleton.getInstance().getServerUrl();

            // For example, a stored URL ending in /app/newseeserver.aspx becomes one ending in
            // /app.
            serverUrl = serverUrl.replace("/app/newseeserver.aspx", "/app");

            Log.d("PHserverUrl", serverUrl);

            return serverUrl;
        }
        else
        {
            return getServerUrl(apiCode);
        }
    }

    /**
     * Routing is case-insensitive: a code starting with hr_, oa_ or sys_ goes to the matching
     * service path built by MenuUtils.GetJAVAUrl, 19060503 goes to a fixed URL passed through
     * ServerOverride.apply, and any other code, including an empty one, uses the stored server
     * URL.
     */
    private static String getServerUrl(String apiCode) {
        String serverUrl;

        if (apiCode.toLowerCase().startsWith("hr_"))
        {
            serverUrl = MenuUtils.GetJAVAUrl("ns-face-hr/rest/hr/m");
        }
        else if (apiCode.toLowerCase().startsWith("oa_"))
        {
            serverUrl = MenuUtils.GetJAVAUrl("ns-face-oa/rest/oa/m");
        }
        else if (apiCode.toLowerCase().equals("19060503") == false && apiCode.toLowerCase().startsWith("sys_"))
        {
            serverUrl = MenuUtils.GetJAVAUrl("ns-face-sys/rest/system/m");
        }
        else if (apiCode.toLowerCase().equals("19060503"))
        {
            serverUrl = ServerOverride.apply("https://pm03.service-host.example/property-service/wxservice/19060503");
        }
        else
        {
            serverUrl = LocalStoreSingleton.getInstance().getServerUrl();
        }

        Log.d("OMGserverUrl", serverUrl);

        // For example, a stored URL ending in /call/newseeserver.aspx becomes one ending in /call;
        // URLs without these suffixes pass through unchanged.
        serverUrl = serverUrl.replace("/call/newseeserver.aspx", "/call");
        serverUrl = serverUrl.replace("/remote/app/newseeserver.aspx", "/remote/app");

        // Every routed URL passes through HDZCUtils.getServerUrl as the last step.
        serverUrl = HDZCUtils.getServerUrl(serverUrl);

        return serverUrl;
    }

    /**
     * An empty code selects the stored server URL, so this is true when that URL ends in /call
     * after the rewrites in getServerUrl.
     */
    public static boolean getIsSaasServer() {
        String serverUrl = HttpTask.getServerUrl("");

        return serverUrl.endsWith("/call");
    }

    /**
     * Empties the outermost array that starts at the first "[". For {"a":[1,[2]],"b":3}, start is
     * 5, head is {"a":, depth goes 1, 2, back to 1, then 0 at the outer "]", giving
     * {"a":[],"b":3}. Brackets inside string values are counted too.
     */
    private static String clearFirstArray(String json) {
        int start = json.indexOf('[');
        String head = json.substring(0, start);
        int depth = 0;
        for (int i = start; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '[') {
                depth++;
            } else if (c == ']' && --depth == 0) {
                return head + "[]" + json.substring(i + 1);
            }
        }
        // With no closing bracket that returns depth to 0, everything after the first "[" is
        // dropped.
        return head + "[]";
    }

    /**
     * Stores one reply row holding the current user ID, the interface code and the decrypted
     * response text, through B_ResponseData_Sql.
     */
    public void doSave(final String responseStr, String apiCode) {

        ResponseDataE responseDataE = new ResponseDataE();
        responseDataE.UserID = LocalStoreSingleton.getInstance().getUserId();
        responseDataE.ApiCode = apiCode;
        responseDataE.ResponeseString = responseStr;

        B_ResponseData_Sql.getInstance(context).SaveSingle(responseDataE);
    }

    /**
     * 清空上下文下的所有Http请求
     */
    public void cancelRequests() {
        // Cancels only async requests tied to this instance's context; true lets requests already
        // running be interrupted.
        asyncHttpClient.cancelRequests(context, true);
    }

    /**
     * Cancels every request on this async client whatever its context; synchronous requests are
     * not affected.
     */
    public void cancelAllRequests() {
        asyncHttpClient.cancelAllRequests(true);
    }

    /**
     * Toast消息提示
     *
     * @param pMsg
     * @param pDuration
     */
    protected void toastShow(String pMsg, int pDuration)
    {
        // Null or one-character messages are ignored. A single Toast is reused and only its text
        // changes, so the duration of later calls is ignored.
        if (pMsg != null && pMsg.length() > 1)
        {
            if (toast != null)
            {
                toast.setText(pMsg);
            }
            else
            {
                toast = Toast.makeText(context, pMsg, pDuration);
            }

            toast.show();
        }
    }
}
