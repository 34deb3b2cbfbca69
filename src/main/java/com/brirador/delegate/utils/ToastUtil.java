/*
 * Shows short toasts through the Application stored by init, so init must run before the first
 * show.
 */
package com.brirador.delegate.utils;

import android.app.Application;
import android.widget.Toast;

public class ToastUtil {
    private static Application sApplication;

    private ToastUtil() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(String msg) {
        Toast.makeText(sApplication, msg, Toast.LENGTH_SHORT).show();
    }
}
