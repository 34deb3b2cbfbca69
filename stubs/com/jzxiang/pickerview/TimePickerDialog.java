// Stand-in for jzxiang pickerview's TimePickerDialog: a dialog fragment with Android's date (and time) pickers, kept within min/max.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private Type type = Type.ALL;
    private String title;
    private long currentMillis;
    private long minMillis;
    private long maxMillis;
    private OnDateSetListener callBack;

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setType(Type type) { dialog.type = type; return this; }
        public Builder setTitleStringId(String title) { dialog.title = title; return this; }
        public Builder setCurrentMillseconds(long millis) { dialog.currentMillis = millis; return this; }
        /** 0 leaves the earliest time open. */
        public Builder setMinMillseconds(long millis) { dialog.minMillis = millis; return this; }
        /** 0 leaves the latest time open. */
        public Builder setMaxMillseconds(long millis) { dialog.maxMillis = millis; return this; }
        public Builder setCallBack(OnDateSetListener callBack) { dialog.callBack = callBack; return this; }
        public TimePickerDialog build() { return dialog; }
    }

    /** The time that the pickers show, within min and max. */
    long clamp(long millis) {
        if (minMillis > 0 && millis < minMillis) millis = minMillis;
        if (maxMillis > 0 && millis > maxMillis) millis = maxMillis;
        return millis;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(clamp(currentMillis > 0 ? currentMillis : System.currentTimeMillis()));
        LinearLayout box = new LinearLayout(requireContext());
        box.setOrientation(LinearLayout.VERTICAL);
        DatePicker datePicker = new DatePicker(requireContext());
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        if (minMillis > 0) datePicker.setMinDate(minMillis);
        if (maxMillis > 0) datePicker.setMaxDate(maxMillis);
        box.addView(datePicker);
        TimePicker timePicker = new TimePicker(requireContext());
        timePicker.setIs24HourView(true);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        if (type == Type.ALL) box.addView(timePicker);
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setView(box)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    // Any type other than ALL shows and returns only a date at midnight, so
                    // HOURS_MINS and the other types with hours or minutes lose their time, unlike
                    // the library's wheel dialog.
                    if (type == Type.ALL) {
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getHour(), timePicker.getMinute());
                    } else {
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    }
                    if (callBack != null) callBack.onDateSet(this, clamp(picked.getTimeInMillis()));
                })
                .create();
    }
}
