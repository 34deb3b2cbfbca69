/*
 * Lets JavaScript write debug lines under the "weex" tag and show short toasts.
 */
package com.brirador.wygljava.weex.module;

import android.util.Log;
import android.widget.Toast;

import com.taobao.weex.annotation.JSMethod;

public class WXLogExtendModule extends WXBaseModule {

    /**
     * Shared by all instances and built from the application context; later calls only swap its
     * text and show it again.
     */
    private static Toast toast;

    @JSMethod(uiThread = false)
    public void log(String msg) {
        Log.d("weex", msg);
    }

    @JSMethod(uiThread = false)
    public void toast(String msg, int duration) {

        if (toast == null) {
            toast = Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
