/*
 * Keeps one shared helper that binds to a service exported by the package named in PLUGIN_PKGNAME.
 * init must be called with an Activity before bindService; otherwise bindService returns without
 * doing anything. The bind goes through the application context. The connection callback stores
 * the received binder in service and clears it on disconnect, so service is non-null only while
 * the bind is live.
 */
package com.brirador.wygljava.agent.util.Printer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;

/**
 * 建行收款终端：收费首页绑定终端应用（com.symetor.smartpos.bankpay）的服务（未安装时不绑定）
 */
public class CCBDeviceHelper {

    /** 建行终端应用的包名（ChargePayTypeE据此提供建行收款方式） */
    public static final String PLUGIN_PKGNAME = "com.symetor.smartpos.bankpay";

    private static CCBDeviceHelper instance;

    private Activity activity;
    private IBinder service;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = binder;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized CCBDeviceHelper getInstance() {
        if (instance == null) {
            instance = new CCBDeviceHelper();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void bindService() {
        if (activity == null) {
            return;
        }
        List<ResolveInfo> services = activity.getPackageManager().queryIntentServices(new Intent().setPackage(PLUGIN_PKGNAME), 0);
        // No matching service means the package is absent or exposes none, so nothing is bound and
        // service stays null.
        if (services.isEmpty()) {
            return;
        }
        Intent intent = new Intent().setClassName(PLUGIN_PKGNAME, services.get(0).serviceInfo.name);
        activity.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
}
