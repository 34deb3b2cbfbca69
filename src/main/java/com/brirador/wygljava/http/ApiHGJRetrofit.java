/*
 * Holds the ApiHGJService proxy in a lazily created, process-wide singleton and turns typed
 * arguments into parameter maps for it. The GET calls pass their map as query parameters.
 * startHouseReview instead serializes its map into a JSON body through getBody. All calls go
 * through the service's serviceType:javaHGJ header, so the reply to getToken also has its access
 * token stored by ReqResWrapperInterceptor.
 */
package com.brirador.wygljava.http;

import com.google.gson.Gson;
import com.brirador.core.http.RetrofitHelper;
import com.brirador.core.http.result.HttpResult;
import com.brirador.delegate.bean.hui_guan_jia.BleDoorBean;
import com.brirador.delegate.bean.hui_guan_jia.CommunityBean;
import com.brirador.delegate.bean.hui_guan_jia.HouseCustomerBean;
import com.brirador.delegate.bean.hui_guan_jia.TokenBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiHGJRetrofit
{
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile ApiHGJRetrofit mInstance = null;
    private ApiHGJService mApiService;

    private ApiHGJRetrofit()
    {
        // The proxy is created once, from whatever Retrofit instance RetrofitHelper holds when
        // getInstance is first called.
        mApiService = RetrofitHelper.getInstance().getRetrofit().create(ApiHGJService.class);
    }

    public static ApiHGJRetrofit getInstance()
    {
        if (mInstance == null)
        {
            synchronized (ApiHGJRetrofit.class)
            {
                // This second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (mInstance == null)
                {
                    mInstance = new ApiHGJRetrofit();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null map is replaced by an empty one, so the body becomes {} rather than failing. A new
     * Gson is made on each call.
     */
    private RequestBody getBody(Map<String, Object> map)
    {
        if (map == null)
            map = new HashMap<>();

        Gson gson = new Gson();
        String paramJson = gson.toJson(map);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), paramJson);
    }

    public Observable<HttpResult<TokenBean>> getToken(String appKey, String appSecret)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("appKey", appKey);
        map.put("appSecret", appSecret);
        return mApiService.getToken(map);
    }

    public Observable<HttpResult<CommunityBean>> getConvertCommunityInfo(int element, int id, int target)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("element", element);
        map.put("id", id);
        map.put("target", target);
        return mApiService.getConvertCommunityInfo(map);
    }

    public Observable<HttpResult<List<HouseCustomerBean>>> getHouseCustomerList(long communityId)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("communityId", communityId);
        return mApiService.getHouseCustomerList(map);
    }

    /**
     * The only call that uses getBody, because its endpoint is a POST. The id and status go into
     * the JSON body instead of the query string.
     */
    public Observable<HttpResult<Object>> startHouseReview(long id, int status)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("status", status);
        return mApiService.startHouseReview(getBody(map));
    }

    public Observable<HttpResult<List<BleDoorBean>>> getBleDoorList(long communityId)
    {
        Map<String, Object> map = new HashMap<>();
        map.put("communityId", communityId);
        return mApiService.getBleDoorList(map);
    }
}
