/*
 * Builds request bodies for one backend and hands them to the Retrofit interface ApiYGCService,
 * returning the resulting Observables unsubscribed. A single lazily created instance holds the
 * service proxy made from the shared RetrofitHelper Retrofit. Most calls put an "NWCode" entry
 * plus parameters into a map that getBody serializes as a JSON object. The SSO call instead sends
 * a form-encoded token built from account, user id and the current time. Nothing reaches the
 * network until a caller subscribes.
 */
package com.brirador.wygljava.sdk.http;

import com.google.gson.Gson;
import com.brirador.core.http.RetrofitHelper;
import com.brirador.core.http.result.HttpResult;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.bean.check_house.SSOBean;
import com.brirador.delegate.utils.EncryptionUtil;
import com.brirador.wygljava.http.ApiCodeRetrofit;
import com.brirador.wygljava.sdk.bean.MenuCountBean;
import com.brirador.wygljava.sdk.bean.MenuCountWrapperBean;
import com.brirador.wygljava.sdk.bean.MenuWrapperBean;
import com.brirador.wygljava.sdk.bean.PrecinctBean;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiYGCRetrofit {

    /**
     * volatile so that the unsynchronized null test in getInstance sees a fully constructed
     * instance published by another thread.
     */
    private volatile static ApiYGCRetrofit mInstance;

    private ApiYGCService mApiService;

    private static final String NWCode = "NWCode";

    private ApiYGCRetrofit() {
        this.mApiService =
                RetrofitHelper.getInstance().getRetrofit().create(ApiYGCService.class);
    }

    /**
     * Double-checked locking: the outer test avoids taking the lock once the instance exists, and
     * the inner test stops two threads that both passed the outer test from each constructing one.
     * The lock is held on ApiCodeRetrofit.class.
     */
    public static ApiYGCRetrofit getInstance() {
        if (mInstance == null) {
            synchronized (ApiCodeRetrofit.class) {
                if (mInstance == null) {
                    mInstance = new ApiYGCRetrofit();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null map is replaced by an empty one, so the body is "{}" rather than "null". Gson writes
     * the map as a JSON object, e.g. {"NWCode":"2513"}.
     */
    private RequestBody getBody(Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
    }

    /**
     * Sends NWCode "1" with the account, password and cookie as JSON fields.
     */
    public Observable<HttpResult<Object>> login(String account, String password, String cookie) {
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "1");
        map.put("Account", account);
        map.put("PassWord",password);
        map.put("Cookie",cookie);
        return mApiService.login(getBody(map));
    }

    /**
     * 物业服务跳转到运管场登录
     */
    public Observable<HttpResult<SSOBean>> loginSSO(String account, int userId) {

        // The token plaintext is account, user id and timestamp joined by "#". For example,
        // account "abc" and id 7 give "abc#7#" followed by 14 digits in yyyyMMddHHmmss form, in
        // the device's default time zone.
        StringBuffer sb = new StringBuffer();
        sb.append(account);
        sb.append("#");
        sb.append(userId);
        sb.append("#");
        sb.append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));

        LogUtil.e(sb.toString());

        // The encrypted text is URL-encoded because it is sent as the value of a form field, where
        // reserved characters would otherwise break parsing.
        String body = "token=" + URLEncoder.encode(EncryptionUtil.encrypt(sb.toString()));

        RequestBody pBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body);

        // "mb" and the app id fill the appClientType and appId headers declared as parameters on
        // the service method.
        return mApiService.loginSSO(pBody,"mb","YOUR_APP_ID");
    }

    /**
     * 加载菜单权限
     */
    public Observable<HttpResult<List<MenuWrapperBean>>> loadMenu() {
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "2513");
        return mApiService.loadMenu(getBody(map));
    }

    /**
     * 物业服务数量统计
     */
    public Observable<HttpResult<List<MenuCountWrapperBean>>> loadPropertyServiceCount() {
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "253201");
        return mApiService.loadPropertyServiceCount(getBody(map));
    }

    /**
     * 获取检查记录未读数量统计
     */
    public Observable<HttpResult<List<MenuCountBean>>> getCheckHouseUnReadCount(){
        // No NWCode is added, so the body is "{}". The matching service method posts to its own
        // path rather than the shared apiCode endpoint.
        Map<String, Object> map = new HashMap<>();
        return mApiService.getCheckHouseUnReadCount(getBody(map));
    }

    /**
     * 查询楼盘列表
     */
    public Observable<HttpResult<List<PrecinctBean>>> loadPrecinctList(int operatorCode) {
        // Page 0 with size 999 fetches the list in one request. Condition is a text fragment with
        // operatorCode placed inside quotes, e.g. 42 gives and b.OperatorCode='42'.
        Map<String, Object> map = new HashMap<>();
        map.put(NWCode, "2011");
        map.put("PageIndex", 0);
        map.put("PageSize", 999);
        map.put("Type", 0);
        map.put("Condition", "and b.OperatorCode='" + operatorCode + "'");
        map.put("IsGetPrecinctLevel", 1);
        return mApiService.loadPrecinctList(getBody(map));
    }
}
