/*
 * Declares the Retrofit endpoints that ApiHGJRetrofit calls. Each is marked with the
 * serviceType:javaHGJ header, so ReqResWrapperInterceptor sends the request unchanged and only
 * inspects the reply.
 */
package com.brirador.wygljava.http;

import com.brirador.core.http.result.HttpResult;
import com.brirador.delegate.bean.hui_guan_jia.BleDoorBean;
import com.brirador.delegate.bean.hui_guan_jia.CommunityBean;
import com.brirador.delegate.bean.hui_guan_jia.HouseCustomerBean;
import com.brirador.delegate.bean.hui_guan_jia.TokenBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiHGJService
{
    public static final String SERVICE_TYPE = "serviceType:javaHGJ";

    /**
     * The extra HGJLogin header makes the interceptor store data.accessToken from this reply.
     * Without it, the token would not be cached.
     */
    @Headers({SERVICE_TYPE, "HGJLogin:1"})
    @GET("api/platform/v1/access/getAccessToken")
    Observable<HttpResult<TokenBean>> getToken(@QueryMap Map<String, Object> paramMap);

    @Headers(SERVICE_TYPE)
    @GET("api/house/v2/community/convert")
    Observable<HttpResult<CommunityBean>> getConvertCommunityInfo(@QueryMap Map<String, Object> paramMap);

    @Headers(SERVICE_TYPE)
    @GET("api/auth/v1/owner/getCommunityReviewList")
    Observable<HttpResult<List<HouseCustomerBean>>> getHouseCustomerList(@QueryMap Map<String, Object> paramMap);

    /**
     * The only POST here, so its parameters travel as a prebuilt JSON body instead of a query map.
     */
    @Headers(SERVICE_TYPE)
    @POST("api/auth/v1/owner/openApprove")
    Observable<HttpResult<Object>> startHouseReview(@Body RequestBody paramMap);

    @Headers(SERVICE_TYPE)
    @GET("api/device/v1/open/device/getBluetoothList")
    Observable<HttpResult<List<BleDoorBean>>> getBleDoorList(@QueryMap Map<String, Object> paramMap);

}
