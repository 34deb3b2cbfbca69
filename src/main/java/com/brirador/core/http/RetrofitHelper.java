package com.brirador.core.http;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one OkHttp client and Retrofit instance that every Api*Retrofit creates its service from.
 */
public class RetrofitHelper {
    /**
     * Placeholder base URL of every service. No request goes to it: UpdateUrlInterceptor
     * (wygljava/http/interceptor) replaces it by the server that the serviceType header names.
     */
    public static final String BASE_URL = "http://192.168.1.20/";
    /** Order of an interceptor added without one; lower orders run first (outermost). */
    private static final int DEFAULT_ORDER = 1;

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile RetrofitHelper mInstance;

    private final List<Interceptor> mInterceptors = new ArrayList<>();
    /**
     * Parallel to mInterceptors, index for index, and kept in ascending order.
     */
    private final List<Integer> mOrders = new ArrayList<>();
    private Retrofit mRetrofit;
    /** Set when an interceptor was added after the last build, so getRetrofit builds again. */
    private boolean mChanged;

    private RetrofitHelper() {
    }

    public static RetrofitHelper getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitHelper.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitHelper();
                }
            }
        }
        return mInstance;
    }

    public RetrofitHelper addInterceptor(Interceptor interceptor) {
        return addInterceptor(interceptor, DEFAULT_ORDER);
    }

    /**
     * Interceptors run by ascending order, those of the same order in the order they were added.
     */
    public synchronized RetrofitHelper addInterceptor(Interceptor interceptor, int order) {
        // one of each kind: the application (and with it this set-up) may start again in the same process
        for (Interceptor added : mInterceptors) {
            // Matched by class: a second instance is dropped even when it comes with another
            // order.
            if (added.getClass() == interceptor.getClass()) return this;
        }
        int index = 0;
        // A new entry goes after every equal order: orders [1, 1, 3] plus 2 gives index 2, and the
        // list becomes [1, 1, 2, 3].
        while (index < mOrders.size() && mOrders.get(index) <= order) {
            index++;
        }
        mInterceptors.add(index, interceptor);
        mOrders.add(index, order);
        mChanged = true;
        return this;
    }

    public synchronized RetrofitHelper build() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        for (Interceptor interceptor : mInterceptors) {
            // Added in list order, so the interceptor with the lowest order wraps all the others.
            client.addInterceptor(interceptor);
        }
        // Retrofit requires a base URL that ends in "/".
        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mChanged = false;
        return this;
    }

    public synchronized Retrofit getRetrofit() {
        // Services created before a rebuild keep the old client and its interceptors.
        if (mRetrofit == null || mChanged) {
            build();
        }
        return mRetrofit;
    }
}
