/*
 * Opens a wheel-style picker from the pickerview library, either date only or full date and time.
 * The two public methods differ only in the Type they give to show, which forwards the start, min
 * and max milliseconds and the callback unchanged.
 */
package com.brirador.wygljava.agent.util;

import androidx.fragment.app.FragmentActivity;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

/**
 * 滚轮式日期/日期时间选择（min、max为0时不限）
 */
public class DateTimerWheelPicker {

    public static void showDatePicker(FragmentActivity activity, String title, long current, long min, long max, OnDateSetListener listener) {
        show(activity, Type.YEAR_MONTH_DAY, title, current, min, max, listener);
    }

    public static void showDateTimePicker(FragmentActivity activity, String title, long current, long min, long max, OnDateSetListener listener) {
        show(activity, Type.ALL, title, current, min, max, listener);
    }

    private static void show(FragmentActivity activity, Type type, String title, long current, long min, long max, OnDateSetListener listener) {
        // The enum name, YEAR_MONTH_DAY or ALL, doubles as the fragment tag.
        new TimePickerDialog.Builder()
                .setType(type)
                .setTitleStringId(title)
                .setCurrentMillseconds(current)
                .setMinMillseconds(min)
                .setMaxMillseconds(max)
                .setCallBack(listener)
                .build()
                .show(activity.getSupportFragmentManager(), type.name());
    }
}
