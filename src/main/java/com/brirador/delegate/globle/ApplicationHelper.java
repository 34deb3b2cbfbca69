/*
 * Sets up the app's shared services once at startup from an Application. init registers activity
 * lifecycle callbacks and builds the HTTP client with a body-level logging interceptor. It then
 * initialises the UI, preference, local storage, toast and upload helpers, and finally empties the
 * stored sub-DB chain. The lifecycle callbacks keep AppManager, SubDbManager and DialogManager in
 * step with each activity's creation and destruction. A single lazily created instance is reached
 * through getInstance.
 */
package com.brirador.delegate.globle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brirador.core.http.RetrofitHelper;
import com.brirador.core.utils.AppUtil;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.SPUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.http.upload.UploadManager;
import com.brirador.delegate.utils.ToastUtil;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApplicationHelper {

    private static ApplicationHelper mInstance = null;

    private ApplicationHelper() {
    }

    /**
     * Double-checked lazy creation; the lock is only taken while the instance is still null.
     */
    public static ApplicationHelper getInstance() {
        if (mInstance == null) {
            synchronized (ApplicationHelper.class) {
                if (mInstance == null) {
                    mInstance = new ApplicationHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Callbacks are registered first so activities created after this call are tracked;
     * LocalManager must be initialised before clearSubDb, which reads and writes through
     * LocalManager's stored context.
     */
    public void init(Application application) {
        registerActivityLifecycleListener(application);
        initNetClient(application);
        UIUtil.init(application.getApplicationContext());
        SPUtil.init(AppUtil.getAppName(application));
        LocalManager.getInstance().init(application);
        ToastUtil.init(application);
        UploadManager.getInstance().init(application);
        SubDbManager.getInstance().clearSubDb();
    }

    /**
     * 初始化网络模块
     *
     * @param application
     */
    private void initNetClient(Application application) {
        // Adds an OkHttp logging interceptor at BODY level, which logs request and response
        // headers and bodies through LogUtil under the tag OkHttpLog, then builds the client.
        RetrofitHelper.getInstance().addInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.d("OkHttpLog", message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY), 2).build();
    }

    /**
     * 添加额外的Interceptor
     *
     * @param interceptor
     * @return
     */
    public ApplicationHelper addInterceptor(Interceptor interceptor) {
        // Unlike initNetClient, this does not call build, so it only registers the interceptor
        // with RetrofitHelper; returns this for chaining.
        RetrofitHelper.getInstance().addInterceptor(interceptor);
        return this;
    }

    /**
     * 监听Activity的生命周期
     *
     * @param application
     */
    private void registerActivityLifecycleListener(Application application) {
        Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getInstance().attachActivity(activity);
                // Only activities started with a SUB_DB_ID extra join the sub-DB chain; if the
                // extra holds no int value, getIntExtra yields 0.
                if (activity.getIntent().hasExtra(SUB_DB_ID)) {
                    int subDbId = activity.getIntent().getIntExtra(SUB_DB_ID, 0);
                    SubDbManager.getInstance().push(activity, subDbId);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                SubDbManager.getInstance().pop(activity);
                DialogManager.getInstance().releaseDialogWithContext(activity);
                AppManager.getInstance().detachActivity(activity);
            }
        };
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public final static String SUB_DB_ID = "sub_db_id";
}
