/*
 * The process-wide Application object. onCreate stores the instance that getInstance returns,
 * creates the storage directories, and then configures image loading, the Retrofit interceptor
 * chain and the trace SDK, in that order. It also keeps the list of open activities that finish()
 * closes, and one lazily built Baidu location client that stores each successful fix and forwards
 * every result to a single replaceable callback. Package-name checks tell which customised package
 * is installed.
 */
package com.brirador.wygljava.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brirador.delegate.globle.ApplicationHelper;
import com.brirador.delegate.http.interceptor.EncryptionAndDecryptionInterceptor;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.trace.TraceOperateUtil;
import com.brirador.wygljava.http.interceptor.ReqResWrapperInterceptor;
import com.brirador.wygljava.http.interceptor.UpdateUrlInterceptor;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 物业管理模块的Application：全局实例、打开的界面列表、定制包判断、定位，及模块启动时的初始化（图片加载、网络接口、界面生命周期等）
 */
public class GlobalApplication extends Application {

    /**
     * Assigned in onCreate; getInstance returns null before the application has been created.
     */
    private static GlobalApplication instance;

    /** 定制包的包名 */
    private static final String PACKAGE_PH = "com.brirador.phpt";
    private static final String PACKAGE_HENGDA = "com.brirador.hengda";
    private static final String PACKAGE_HENGDA_LVYOU = "com.brirador.hengdalvyou";
    private static final String PACKAGE_YAZHUSHOU = "com.brirador.yazhushou";
    private static final String PACKAGE_MD = "com.brirador.md";
    private static final String PACKAGE_LVCHENG = "com.brirador.lvcheng";
    private static final String PACKAGE_LVSHENG = "com.brirador.lvsheng";
    private static final String PACKAGE_CHARGE_EASY = "com.brirador.chargeeasy";
    private static final String PACKAGE_ZM = "com.brirador.zm";
    private static final String PACKAGE_YGC = "com.brirador.ygc";

    /** 打开的界面（BaseActionBarActivity在创建时加入、销毁时移除） */
    public List<Activity> mActivityList = new ArrayList<>();

    /** 定位结果回调：errMsg为空表示定位成功 */
    public interface MyLocationListenerCallBack {
        void myLocationCallBack(BDLocation location, String city, String district, String errMsg);
    }

    private LocationClient mLocationClient;

    /**
     * Holds one callback at a time: setting a new one replaces the previous, and null stops
     * results from being forwarded.
     */
    private MyLocationListenerCallBack mMyLocationListenerCallBack;

    public static GlobalApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // mkdirs also creates missing parents, and its result is ignored, so a directory that
        // cannot be created does not stop startup.
        for (String dir : new String[]{Constants.APP_PATH, Constants.APK_SAVE, Constants.CACHE_PIC, Constants.Head_PIC, Constants.APK_CRASH_LOG}) {
            new File(dir).mkdirs();
        }
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Retrofit接口：请求依次改地址(serviceType)、包装成NW报文、加密；响应依次解密、拆包
        ApplicationHelper.getInstance()
                .addInterceptor(new UpdateUrlInterceptor())
                .addInterceptor(new ReqResWrapperInterceptor())
                .addInterceptor(new EncryptionAndDecryptionInterceptor())
                .init(this);
        // 轨迹：建立轨迹客户端和配置（开始、停止轨迹前必须完成）
        TraceOperateUtil.initSDK(this);
    }

    /** 关闭所有打开的界面 */
    public void finish() {
        // Iterates over a copy so the loop is unaffected if mActivityList changes while activities
        // finish; clearing afterwards empties the list without waiting for each activity to be
        // destroyed.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            // Null entries and activities already finishing are skipped.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivityList.clear();
    }

    // ------------------------------ 定位

    public void setMyLocationListenerCallBack(MyLocationListenerCallBack callBack) {
        mMyLocationListenerCallBack = callBack;
    }

    /** 全局定位客户端（已启动），结果交给setMyLocationListenerCallBack设置的回调 */
    public LocationClient getLocationClient() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            // bd09ll requests Baidu's own latitude/longitude coordinates, matching the map SDK; a
            // scan span of 0 asks for one fix per start rather than periodic updates.
            option.setCoorType("bd09ll");
            option.setOpenGps(true);
            // The address is needed for getCity and getDistrict to be filled in the callback.
            option.setIsNeedAddress(true);
            option.setScanSpan(0);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    int type = location.getLocType();
                    String errMsg = "";
                    // Only GPS and network fixes count as success. The fix is stored longitude
                    // first, e.g. '121.5,31.2'.
                    if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
                        LocalStoreSingleton.getInstance().storeLocation(location.getLongitude() + "," + location.getLatitude());
                    } else {
                        // Any other result type is reported with the SDK's description, or with
                        // '定位失败' followed by the numeric type in parentheses when the description
                        // is empty.
                        errMsg = TextUtils.isEmpty(location.getLocTypeDescription()) ? "定位失败(" + type + ")" : location.getLocTypeDescription();
                    }
                    // The callback is called on failure too; callers tell success by an empty
                    // errMsg.
                    if (mMyLocationListenerCallBack != null) {
                        mMyLocationListenerCallBack.myLocationCallBack(location, location.getCity(), location.getDistrict(), errMsg);
                    }
                }
            });
        }
        // Start is skipped when the client is already running, so repeated calls reuse the same
        // client without restarting it.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        return mLocationClient;
    }

    // ------------------------------ 定制包

    private static boolean isPackage(Context context, String packageName) {
        // Exact comparison with the running package name; each isPackage... method below is one
        // such comparison.
        return packageName.equals(context.getPackageName());
    }

    public boolean isPackagePH(Context context) {
        return isPackage(context, PACKAGE_PH);
    }

    public boolean isPackageHengDa(Context context) {
        return isPackage(context, PACKAGE_HENGDA);
    }

    public boolean isPackageHengDaLvYou(Context context) {
        return isPackage(context, PACKAGE_HENGDA_LVYOU);
    }

    public boolean isPackageYaZhuShou(Context context) {
        return isPackage(context, PACKAGE_YAZHUSHOU);
    }

    public boolean isPackageMD(Context context) {
        return isPackage(context, PACKAGE_MD);
    }

    public boolean isPackageLvCheng(Context context) {
        return isPackage(context, PACKAGE_LVCHENG);
    }

    public boolean isPackageLvSheng(Context context) {
        return isPackage(context, PACKAGE_LVSHENG);
    }

    public boolean isPackageChargeEasy(Context context) {
        return isPackage(context, PACKAGE_CHARGE_EASY);
    }

    public boolean isPackageZM(Context context) {
        return isPackage(context, PACKAGE_ZM);
    }

    public boolean isYangGuangCheng(Context context) {
        return isPackage(context, PACKAGE_YGC);
    }
}
