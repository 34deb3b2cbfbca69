/*
 * Shows Android date dialogs and hands the choice back through a listener. pickDate takes every
 * input as an argument and writes the picked day into the caller's Calendar. pick instead reads
 * the context, start text, bounds and listener stored by the five-argument constructor. It opens a
 * date dialog, then a 24-hour time dialog, and reports the formatted text. Both methods share
 * setBounds, which applies a limit only when it is positive.
 */
package com.brirador.wygljava.agent.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * 系统对话框选择日期（pickDate）或日期时间（pick，结果为yyyy-MM-dd HH:mm）；最小、最大时间不大于0时不限
 */
public class DateTimerPicker {

    public interface OnSelectedDateListener {
        void onSelected(Calendar calendar);
    }

    public interface OnSelectedListener {
        void onSelected(String dateTime);
    }

    /**
     * Used only by pick; the empty constructor leaves these unset, so pick needs the five-argument
     * constructor.
     */
    private Context context;
    private String dateTime;
    private long minDate;
    private long maxDate;
    private OnSelectedListener onSelectedListener;

    public DateTimerPicker() {
    }

    public DateTimerPicker(Context context, String dateTime, long minDate, long maxDate, OnSelectedListener listener) {
        this.context = context;
        this.dateTime = dateTime;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.onSelectedListener = listener;
    }

    /** 选择日期，calendar为初始日期，选择后也写回calendar */
    public void pickDate(Context context, final Calendar calendar, long minDate, long maxDate, final OnSelectedDateListener listener) {
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            // Month is zero-based both from the dialog and in Calendar, so it passes straight
            // through; the hour, minute and second already in the calendar are kept.
            calendar.set(year, month, day);
            listener.onSelected(calendar);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        setBounds(dialog, minDate, maxDate);
        dialog.show();
    }

    /** 先选日期再选时间 */
    public void pick() {
        final Calendar calendar = Calendar.getInstance();
        Date initial = DataUtils.getDate(dateTime);
        // A parsed date whose getYear() is 8099 is treated as no start value, and the calendar
        // stays at the current time; any other date seeds both dialogs.
        if (initial.getYear() != 8099) {
            calendar.setTime(initial);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            calendar.set(year, month, day);
            // The time dialog opens only after a day is chosen, starting from the hour and minute
            // already in the calendar.
            new TimePickerDialog(context, (timeView, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                onSelectedListener.onSelected(DataUtils.getDateStrFormat(calendar.getTime(), DataUtils.FORMAT_NORMAL));
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        setBounds(dialog, minDate, maxDate);
        dialog.show();
    }

    private static void setBounds(DatePickerDialog dialog, long minDate, long maxDate) {
        if (minDate > 0) {
            dialog.getDatePicker().setMinDate(minDate);
        }
        if (maxDate > 0) {
            dialog.getDatePicker().setMaxDate(maxDate);
        }
    }
}
