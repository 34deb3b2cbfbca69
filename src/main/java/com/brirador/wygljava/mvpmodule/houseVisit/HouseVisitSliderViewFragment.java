/*
 * Filter panel for the house visit list. It collects a house from SettingPrecinctActivity, a start
 * and an end date from date pickers, and a visit status from two check boxes that exclude each
 * other, and it exposes these through getters. Each date is kept twice: as a yyyyMMdd query
 * string, and as a "/Date(millis+0800)/" string that reopens the picker at the last choice and is
 * passed to the other picker. ISAllPickDate should pass before the dates are used, and clearData
 * resets every filter and its label.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.fragment.BaseFragment;

import java.util.Calendar;

public class HouseVisitSliderViewFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Request code for the house selection screen, checked again in onActivityResult.
     */
    private final int SELECTPRECINCT = 10;

    private TextView tv_house;//查询的小区
    private TextView tv_startDate;//开始时间
    private TextView tv_endDate;//结束时间
    private TextView tv_date_name;//时间选择器名字


    private CheckBox rb_wait_visit;//待拜访
    private CheckBox rb_complete_visit;//已拜访


    private String dateFormat = "yyyyMMdd";
    private String startDate = null;//开始时间
    private String endDate = null;//结束时间
    /**
     * Shared by both pickers, so a picker with no saved date of its own opens on whatever date cal
     * last held.
     */
    private Calendar cal;
    private String startDateCal = null;//开始时间回显
    private String endDateCal = null;//结束时间回显

    private String houseId = null;//房屋id
    private String houseName = null;//房屋名称

    /**
     * Empty means no status filter; the listeners set "0" for waiting or "1" for visited.
     */
    private String SurveyStatus = "";//当前拜访状态



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_visit_slider, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        tv_house = view.findViewById(R.id.tv_house);
        tv_startDate = view.findViewById(R.id.tv_startDate);
        tv_endDate = view.findViewById(R.id.tv_endDate);
        tv_date_name = view.findViewById(R.id.tv_date_name);
        rb_wait_visit = view.findViewById(R.id.rb_wait_visit);
        rb_complete_visit = view.findViewById(R.id.rb_complete_visit);

        cal = Calendar.getInstance();

        tv_startDate.setOnClickListener(this);
        tv_endDate.setOnClickListener(this);
        tv_house.setOnClickListener(this);

        tv_date_name.setText("拜访日期");

        initRbListener();
    }

    /**
     * 选择拜访状态
     */
    private void initRbListener() {

        rb_wait_visit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The two boxes behave like radio buttons: checking one unchecks the other.
                // Unchecking one by hand clears SurveyStatus.
                if (b) {
                    // Unchecking the other box fires its listener with false, but because this box
                    // is already checked that listener leaves SurveyStatus alone, and the line
                    // below then sets "0".
                    if (rb_complete_visit.isChecked()) {
                        rb_complete_visit.setChecked(false);
                    }
                    SurveyStatus = "0";
                } else if (!rb_complete_visit.isChecked()) {
                    SurveyStatus = "";
                }
            }
        });
        rb_complete_visit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (rb_wait_visit.isChecked()) {
                        rb_wait_visit.setChecked(false);
                    }
                    SurveyStatus = "1";
                } else if (!rb_wait_visit.isChecked()) {
                    SurveyStatus = "";
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_house) {//查询小区
            // The chosen house comes back through onActivityResult under SELECTPRECINCT.
            Intent intent = new Intent(getActivity(), SettingPrecinctActivity.class);
            intent.putExtra("isSelectPrecinctDetail", true);//是否选择项目细节
            intent.putExtra("isSavePrecinct", false);
            intent.putExtra("isExistDefaultPrecinct", true);
            startActivityForResult(intent, SELECTPRECINCT);
        } else if (id == R.id.tv_startDate) {//开始时间
            // Reopens at the previous start date. The end date in milliseconds is passed as the
            // argument after -1, or -1 when no end date is picked.
            if (startDateCal != null) {
                cal.setTime(DataUtils.getDate(startDateCal));
            }
            DateTimerPicker startDateTimerPicker = new DateTimerPicker();
            startDateTimerPicker.pickDate(getActivity(), cal, -1, endDateCal != null ? DataUtils.getDate(endDateCal).getTime() : -1, new DateTimerPicker.OnSelectedDateListener() {
                @Override
                public void onSelected(Calendar calendar) {
                    tv_startDate.setText(DataUtils.getDateStrFormat(calendar.getTime(), dateFormat));
                    startDate = DataUtils.getDateStrFormat(calendar.getTime(), dateFormat);
                    // Stored in the form that DataUtils.getDate parses when a picker reopens; a
                    // time of 1000 ms gives "/Date(1000+0800)/".
                    startDateCal = "/Date(" + calendar.getTime().getTime() + "+0800)/";
                }
            });
        } else if (id == R.id.tv_endDate) {//结束时间
            if (endDateCal != null) {
                cal.setTime(DataUtils.getDate(endDateCal));
            }
            DateTimerPicker endDateTimerPicker = new DateTimerPicker();
            // Mirrors the start picker, with the start date's milliseconds in the argument before
            // the final -1.
            endDateTimerPicker.pickDate(getActivity(), cal, startDateCal != null ? DataUtils.getDate(startDateCal).getTime() : -1, -1, new DateTimerPicker.OnSelectedDateListener() {
                @Override
                public void onSelected(Calendar calendar) {
                    tv_endDate.setText(DataUtils.getDateStrFormat(calendar.getTime(), dateFormat));
                    endDate = DataUtils.getDateStrFormat(calendar.getTime(), dateFormat);
                    endDateCal = "/Date(" + calendar.getTime().getTime() + "+0800)/";
                }
            });
        }
    }

    /**
     * The setters change only the query strings, not the labels or the Cal strings, so a reopened
     * picker still starts from its last picked date.
     */
    public void setStartDate(String startDate){
        this.startDate = startDate;
    }

    public void setEndDate(String endDate){
        this.endDate = endDate;
    }

    public String getEndDate(){
        return endDate;
    }

    public String getStartDate(){
        return startDate;
    }

    public String getHouseId(){
        return houseId;
    }

    public String getSurveyStatus(){
        return SurveyStatus;
    }

    /**
     * 时间是否同时选择
     */
    public boolean ISAllPickDate(){
        // Returns true when both dates are null or both are set, and shows a toast and returns
        // false when only one is set. The order of the two dates is not checked here.
        if(endDate == null && startDate == null ){
            return true;
        }else if(startDate == null || endDate == null){
            toastShow("开始日期和结束日期必须同时选择或者同时不选",Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }


    /**
     * Unchecking the boxes fires their listeners, and SurveyStatus is also set to "" directly. cal
     * is left as it is, so the next picker opens on the last date it held.
     */
    public void clearData() {
        tv_house.setText("请选择");
        tv_endDate.setText("结束日期");
        tv_startDate.setText("开始日期");
        rb_complete_visit.setChecked(false);
        rb_wait_visit.setChecked(false);
        SurveyStatus = "";

        endDate = null;
        startDate = null;
        endDateCal = null;
        startDateCal = null;

        houseId = null;
        houseName = null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 is accepted, and data is read without a null check. houseId takes the
        // ResIDs extra and the label shows ResNamesDetail.
        if(requestCode == SELECTPRECINCT && resultCode == 1 ){
            houseId = data.getStringExtra("ResIDs");
            houseName = data.getStringExtra("ResNamesDetail");

            tv_house.setText(houseName);

        }
    }
}
