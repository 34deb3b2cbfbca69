/*
 * Retrofit interface declaring the POST endpoints used by ApiYGCRetrofit. Most methods share the
 * "apiCode" path and the "serviceType:netApiCode" header, and the request is told apart only by
 * the NWCode field in the body. SSO login and the unread check-house count use their own paths and
 * the "serviceType:javaCheckHouse" header. Each method returns an Observable of HttpResult that
 * sends its request when subscribed.
 */
package com.brirador.wygljava.sdk.http;

import com.brirador.core.http.result.HttpResult;
import com.brirador.delegate.bean.check_house.SSOBean;
import com.brirador.wygljava.sdk.bean.MenuCountBean;
import com.brirador.wygljava.sdk.bean.MenuCountWrapperBean;
import com.brirador.wygljava.sdk.bean.MenuWrapperBean;
import com.brirador.wygljava.sdk.bean.PrecinctBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiYGCService {

    String API_CODE = "apiCode";
    String SSO_LOGIN = "api/oauth/sso";
    String LOGIN_SSO = "ssoLogin:sso";
    String LOGIN_ACCOUNT = "login:account";
    String SERVICE_TYPE = "serviceType:netApiCode";

    /**
     * 运管场登录
     */
    @Headers({SERVICE_TYPE, LOGIN_ACCOUNT})
    @POST(API_CODE)
    Observable<HttpResult<Object>> login(@Body RequestBody body);

    /**
     * 物业服务跳转到运管场登录
     */
    @Headers({"serviceType:javaCheckHouse", LOGIN_SSO})
    @POST(SSO_LOGIN)
    Observable<HttpResult<SSOBean>> loginSSO(@Body RequestBody body, @Header("appClientType") String appClientType, @Header("appId") String appId);

    /**
     * 加载功能列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<MenuWrapperBean>>> loadMenu(@Body RequestBody body);

    /**
     * 物业服务数量统计
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<MenuCountWrapperBean>>> loadPropertyServiceCount(@Body RequestBody body);

    /**
     * 获取检查记录未读数量统计
     */
    @Headers("serviceType:javaCheckHouse")
    @POST("api/checkhouse/checkresult/getTodoCheckResultForUser")
    Observable<HttpResult<List<MenuCountBean>>> getCheckHouseUnReadCount(@Body RequestBody body);

    /**
     * 查询楼盘列表
     */
    @Headers(SERVICE_TYPE)
    @POST(API_CODE)
    Observable<HttpResult<List<PrecinctBean>>> loadPrecinctList(@Body RequestBody body);
}
