package com.brirador.wygljava.views.basic_views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * Date dialog that picks a year and a month: the wheels of DatePickerDialog without the day
 * wheel, titled "yyyy年M月". The day passed in stays the picker's day.
 */
public class MonthPickerDialog extends DatePickerDialog {

    public MonthPickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, android.R.style.Theme_Holo_Light_Dialog, listener, year, month, dayOfMonth);
        // This depends on the picker's layout having a view with the platform id "day". When it
        // has none, the day wheel stays visible.
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        View day = dayId == 0 ? null : getDatePicker().findViewById(dayId);
        if (day != null) {
            day.setVisibility(View.GONE);
        }
        setTitle(year, month);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        super.onDateChanged(view, year, month, dayOfMonth);
        setTitle(year, month);
    }

    private void setTitle(int year, int month) {
        // month is 0-based, as in DatePicker, so month 0 is shown as 1月.
        setTitle(year + "年" + (month + 1) + "月");
    }
}
