/*
 * Rewrites outgoing OkHttp requests according to their "serviceType" header, choosing the target
 * server and, for two of the types, adding authentication headers before the request continues
 * down the chain. A missing or empty type passes the request through untouched, as does any value
 * other than the three handled. The stored server URL from LocalStoreSingleton drives the
 * netApiCode and javaCheckHouse cases, while javaHGJ swaps a fixed host prefix for the value from
 * ServerOverride.apply; tokens come from LocalManager.
 */
package com.brirador.wygljava.http.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.brirador.core.http.interceptor.BaseInterceptor;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import com.brirador.wygljava.application.ServerOverride;

public class UpdateUrlInterceptor extends BaseInterceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String serverType = originalRequest.header("serviceType");

        if (serverType == null || serverType.isEmpty()) {
            Log.e("TAG", "服务器类型未标注");
            return chain.proceed(originalRequest);
        }
        if (serverType.equals("netApiCode")) {
            // The whole URL, path and query included, becomes the stored server URL, so the
            // original path is dropped rather than appended.
            originalRequest = originalRequest.newBuilder()
                    .url(HttpUrl.parse(LocalStoreSingleton.getInstance().getServerUrl()))
                    .build();
        } else if (serverType.equals("javaCheckHouse")) {
            Request.Builder newBuilder = originalRequest.newBuilder();
            newBuilder.url(getJavaCheckHouseServerUrl(originalRequest));
            // A request carrying a non-empty ssoLogin header skips these headers; addHeader
            // appends, so a same-named header already on the request stays alongside the new one.
            if (TextUtils.isEmpty(originalRequest.header("ssoLogin"))) {
                newBuilder.addHeader("appClientType", "mb")
                        .addHeader("appId", "YOUR_APP_ID")
                        .addHeader("Content-Type", "application/json")
                        .addHeader("token", LocalManager.getInstance().getSSOToken());
            }
            originalRequest = newBuilder.build();
        } else if (serverType.equals("javaHGJ")) {
            Request.Builder newBuilder = originalRequest.newBuilder();
            newBuilder.url(originalRequest.url().toString().replace("http://192.168.1.20/", ServerOverride.apply("http://opendev.example/")));
            //单独登录获取token时不加鉴权
            if (TextUtils.isEmpty(originalRequest.header("HGJLogin"))) {
                newBuilder.addHeader("Authorization", "Bearer " + LocalManager.getInstance().getHGJToken());
            }
            originalRequest = newBuilder.build();
        }

        return chain.proceed(originalRequest);
    }

    /**
     * 验房接口地址：服务器根地址 + 原路径
     */
    private String getJavaCheckHouseServerUrl(Request originalRequest) {
        String url = originalRequest.url().toString();
        HttpUrl baseUrl = HttpUrl.parse(LocalStoreSingleton.getInstance().getServerUrl());
        //拼凑  http://ip:port/
        StringBuffer basenameUrl = new StringBuffer();
        basenameUrl.append(baseUrl.scheme())
                .append("://")
                .append(baseUrl.host());

        int port = baseUrl.port();
        if (!(port == 80 || port == 443)) {
            basenameUrl.append(":").append(port);
        }

        basenameUrl.append("/");
        //原路径截取
        return basenameUrl.append(url.replace("http://192.168.1.20/", "")).toString();
    }
}
