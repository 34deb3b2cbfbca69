/*
 * Holds a start and an end date as FORMAT_SHORT strings and lets each be chosen in a
 * DateTimerPicker bounded by the other. Unset dates show placeholder text. onCreateView wires the
 * two date views, calls the initView hook and redraws; subclasses change getLayoutId and initView
 * to add fields. Callers read the strings through the getters and call ISAllPickDate before using
 * them.
 */
package com.brirador.wygljava.fragment.arrears;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * The custom part of the arrears filter drawer (FilterSliderView.showArrearsFragment): a date
 * range, read by the drawer's OK button as yyyy-MM-dd strings ("" when not chosen). The start
 * can't follow the end; both ends or neither must be chosen.
 */
public class ArrearsSliderViewFragment extends Fragment {

    /**
     * Protected so subclass layouts, which must also hold both ids, reuse them.
     */
    protected TextView txvStartDate, txvEndDate;
    /**
     * An empty string means not chosen.
     */
    private String startDate = "", endDate = "";

    protected int getLayoutId() {
        return R.layout.fragment_arrears_slider_view;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        txvStartDate = view.findViewById(R.id.txvStartDate);
        txvEndDate = view.findViewById(R.id.txvEndDate);
        txvStartDate.setOnClickListener(v -> pickDate(true));
        txvEndDate.setOnClickListener(v -> pickDate(false));
        // The hook runs after the date views are wired but before the first showDates.
        initView(view);
        showDates();
        return view;
    }

    protected void initView(View view) {
    }

    private void pickDate(final boolean isStart) {
        Calendar calendar = Calendar.getInstance();
        // Opens on the field's current value, or on today when getDate gives null.
        Date current = DataUtils.getDate(isStart ? startDate : endDate, DataUtils.FORMAT_SHORT);
        if (current != null) {
            calendar.setTime(current);
        }
        Date start = DataUtils.getDate(startDate, DataUtils.FORMAT_SHORT);
        Date end = DataUtils.getDate(endDate, DataUtils.FORMAT_SHORT);
        // The end picker can't go before the start, and the start picker can't go past the end; -1
        // is passed when the other end is unset.
        long minDate = !isStart && start != null ? start.getTime() : -1;
        long maxDate = isStart && end != null ? end.getTime() : -1;
        new DateTimerPicker().pickDate(getActivity(), calendar, minDate, maxDate, selected -> {
            // Stored back in FORMAT_SHORT so getDate can read it at the next pick.
            String date = DataUtils.getDateStrFormat(selected.getTime(), DataUtils.FORMAT_SHORT);
            if (isStart) {
                startDate = date;
            } else {
                endDate = date;
            }
            showDates();
        });
    }

    private void showDates() {
        // clearData may run before the view exists; the values then show when onCreateView calls
        // showDates.
        if (txvStartDate == null) return;
        txvStartDate.setText(startDate.isEmpty() ? "开始日期" : startDate);
        txvEndDate.setText(endDate.isEmpty() ? "结束日期" : endDate);
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /** False, with a hint, when only one end of the range is chosen. */
    public boolean ISAllPickDate() {
        // Both empty or both set passes; only one set fails.
        if (startDate.isEmpty() == endDate.isEmpty()) {
            return true;
        }
        Toast.makeText(getActivity(), "请选择完整的时间段", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Resets both ends so the range counts as unset again.
     */
    public void clearData() {
        startDate = "";
        endDate = "";
        showDates();
    }
}
