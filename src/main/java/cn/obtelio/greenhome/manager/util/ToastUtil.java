package cn.obtelio.greenhome.manager.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.obtelio.greenhome.manager.R;

/**
 * @className: ToastUtil
 * @projectName: GreenHomeManager
 * @description: 显示toast 短时间显示使用showToast,长时间显示使用showLongToast
 *
 **/

public class ToastUtil {

    private static Toast toast;
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 显示Toast 短时间显示
     *
     * @param context 上下文
     * @param stringId       toast内容
     */
    public static void showToast(Context context, int stringId) {
        showCustomToast(context, stringId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast 长时间显示
     *
     * @param context 上下文
     * @param text    toast内容
     */
    public static void showLongToast(Context context, String text) {
        showCustomToast(context, text, Toast.LENGTH_LONG);
    }

    /**
     * 显示Toast 短时间显示
     *
     * @param context 上下文
     * @param text    toast内容
     */
    public static void showToast(Context context, String text) {
        // A null text is dropped here, but the int overload does no such check.
        if (text == null) {
            return;
        }
        showCustomToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 可以自定义显示时间
     *
     * @param context 上下文
     * @param obj      String 或者 int
     * @param duration 显示时间
     */
    private static void showCustomToast(Context context, Object obj, int duration) {
        if (context == null) {
            return;
        }
        View v;
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // The view is inflated on the calling thread, and only showing it is posted to the main
        // looper. Callers from background threads still inflate off the UI thread.
        v = mLayoutInflater.inflate(R.layout.toast_custom, null);
        TextView tv = v.findViewById(R.id.text_toast);
        if (obj instanceof String) {
            tv.setText((String) obj);
        } else if (obj instanceof Integer) {
            // An Integer is treated as a string resource id, not as a number to print.
            tv.setText((int) obj);
        } else {
            return;
        }
        mHandler.post(() -> {
            // Cancelling the previous toast makes rapid calls replace each other instead of
            // queueing up.
            if (toast != null) {
                toast.cancel();
            }
            toast = new Toast(context);
            toast.setDuration(duration);
            toast.setView(v);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }
}
