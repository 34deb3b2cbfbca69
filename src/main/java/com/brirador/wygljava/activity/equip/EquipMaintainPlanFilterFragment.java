/*
 * Edits the completion date range of the maintenance history filter. The panel shows the begin and
 * end dates held by the hosting EquipMaintainPlanHistoryActivity and lets the user pick new ones
 * in wheel date pickers. The picks are written back to the activity only when confirmFilter is
 * called. The picked millisecond values are kept in mMinDate and mMaxDate so that each picker is
 * bounded by the other end, and clearData empties both the activity's strings and these bounds.
 */
package com.brirador.wygljava.activity.equip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerWheelPicker;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderViewBaseFragment;

import java.util.Date;

/**
 * Filter panel of the maintenance history: the completion date range, kept on the hosting
 * EquipMaintainPlanHistoryActivity (the twin of MaintainFilterFragment).
 */
public class EquipMaintainPlanFilterFragment extends FilterSliderViewBaseFragment {
    private TextView tvBeginDate;
    private TextView tvEndDate;
    /**
     * Millisecond value of the last picked begin date, which becomes the lower bound of the end
     * picker; it starts at 0 and clearData sets it back to 0.
     */
    private long mMinDate;
    /**
     * Millisecond value of the last picked end date, used as the upper bound of the begin picker.
     */
    private long mMaxDate;

    @Override
    public void setData(String data) {
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equip_maintain_plan_filter, container, false);
        tvBeginDate = (TextView) view.findViewById(R.id.tv_begin_date);
        tvEndDate = (TextView) view.findViewById(R.id.tv_end_date);
        tvBeginDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(true);
            }
        });
        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(false);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the panel shows the activity's committed dates again and drops
        // any picks that were never confirmed.
        init();
    }

    private void init() {
        // Assumes the host is EquipMaintainPlanHistoryActivity; any other host fails the cast.
        EquipMaintainPlanHistoryActivity activity = (EquipMaintainPlanHistoryActivity) getActivity();
        tvBeginDate.setText(activity.mBeginDate);
        tvEndDate.setText(activity.mEndDate);
    }

    private void showTimePicker(final boolean isBegin) {
        String title = isBegin ? "开始日期" : "结束日期";
        // Both pickers open on the current time. The begin picker gets 0 as its minimum and the
        // chosen end as its maximum, and the end picker gets the chosen begin as its minimum and 0
        // as its maximum.
        DateTimerWheelPicker.showDatePicker(getActivity(), title, new Date().getTime(),
                isBegin ? 0L : mMinDate, isBegin ? mMaxDate : 0L, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // The label gets the yyyy-MM-dd text, which confirmFilter later copies to
                        // the activity.
                        String date = DataUtils.getDateStrFormat(new Date(millseconds), "yyyy-MM-dd");
                        if (isBegin) {
                            mMinDate = millseconds;
                            tvBeginDate.setText(date);
                        } else {
                            mMaxDate = millseconds;
                            tvEndDate.setText(date);
                        }
                    }
                });
    }

    /** Clears the range on the activity and on the panel; the list is reloaded on confirm. */
    public void clearData() {
        EquipMaintainPlanHistoryActivity activity = (EquipMaintainPlanHistoryActivity) getActivity();
        activity.mBeginDate = "";
        activity.mEndDate = "";
        mMinDate = 0;
        mMaxDate = 0;
        init();
    }

    /** Copies the chosen range to the activity; an empty date leaves that end open. */
    public void confirmFilter() {
        EquipMaintainPlanHistoryActivity activity = (EquipMaintainPlanHistoryActivity) getActivity();
        // A date that was never picked arrives here as an empty string after trim.
        activity.mBeginDate = tvBeginDate.getText().toString().trim();
        activity.mEndDate = tvEndDate.getText().toString().trim();
    }
}
