/*
 * Side filter panel for the maintenance-visa list. It lets the user pick a precinct through
 * SettingPrecinctActivity and a start and end date through DateTimerPicker. The picks are kept in
 * fields that the host reads back through getStartDate, getEndDate and getHouseId. Dates are
 * stored as "/Date(millis+0800)/" strings while the text views show them as yyyy-MM-dd. The host
 * should call ISAllPickDate before using the dates, and clearData resets both the views and the
 * stored values.
 */
package com.brirador.wygljava.fragment.maintenanceVisa;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.fragment.BaseFragment;

import java.util.Calendar;

public class MaintenanceVisaSliderViewFragment extends BaseFragment implements View.OnClickListener {

    private final short GetMaterialIDs = 99;

    /**
     * Request code for the precinct picker; onActivityResult matches it to take the chosen house.
     */
    private final int SELECTPRECINCT = 10;

    private TextView tv_house, tv_startDate, tv_endDate, tv_date_name;

    private String dateFormat = "yyyy-MM-dd";

    /**
     * Null until picked or set from outside; a non-null value is parsed with DataUtils.getDate, so
     * it must be in a form that method reads, such as the /Date(...)/ string the pickers write.
     */
    private String startDate = null;
    private String endDate = null;

    private String houseId = null;
    private String houseName = "";

    /**
     * Shared by both pickers and reset only to a non-null stored date, so with no date picked the
     * picker opens at whatever this last held.
     */
    private Calendar cal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maintenance_slider, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {

        tv_house = v.findViewById(R.id.tv_house);
        tv_startDate = v.findViewById(R.id.tv_startDate);
        tv_endDate = v.findViewById(R.id.tv_endDate);
        tv_date_name = v.findViewById(R.id.tv_date_name);
        cal = Calendar.getInstance();
        tv_startDate.setOnClickListener(this);
        tv_endDate.setOnClickListener(this);
        tv_house.setOnClickListener(this);

        tv_date_name.setText("受理时间");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.tv_house) {
            Intent intent = new Intent(getActivity(), SettingPrecinctActivity.class);
            intent.putExtra("isSelectPrecinctDetail", true);
            startActivityForResult(intent, SELECTPRECINCT);
        } else if (id == R.id.tv_startDate) {
            if (startDate!=null){
                cal.setTime(DataUtils.getDate(startDate));
            }
            DateTimerPicker dateTimerPicker = new DateTimerPicker();
            // The end date's milliseconds, or -1 if none, go in the slot after -1, while the end
            // picker passes the start date in the slot before -1, so each picker receives the
            // other endpoint.
            dateTimerPicker
                    .pickDate(getActivity(), cal, -1, endDate!=null?(DataUtils.getDate(endDate).getTime()) : -1,
                            new DateTimerPicker.OnSelectedDateListener() {

                                @Override
                                public void onSelected(Calendar calendar) {
                                    tv_startDate.setText(DataUtils.getDateStrFormat(
                                            calendar.getTime(), dateFormat));
                                    // For example a pick at 1700000000000 ms is stored as
                                    // "/Date(1700000000000+0800)/", which DataUtils.getDate turns
                                    // back into a Date.
                                    startDate = "/Date("
                                            + calendar.getTime().getTime() + "+0800)/";
                                }
                            });
        } else if (id == R.id.tv_endDate) {
            if (endDate!=null){
                cal.setTime(DataUtils.getDate(endDate));
            }
            DateTimerPicker dateTimerPicker = new DateTimerPicker();
            dateTimerPicker
                    .pickDate(getActivity(), cal, startDate!=null?DataUtils.getDate(startDate).getTime() : -1,-1,
                            new DateTimerPicker.OnSelectedDateListener() {

                                @Override
                                public void onSelected(Calendar calendar) {
                                    tv_endDate.setText(DataUtils.getDateStrFormat(
                                            calendar.getTime(), dateFormat));
                                    endDate = "/Date("
                                            + calendar.getTime().getTime() + "+0800)/";
                                }
                            });
        }
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {

        return startDate;
    }

    public String getHouseId() {
        return houseId;
    }

    /**
     * True when both dates are null or both are set; with exactly one, for example only a start
     * date, it shows a toast and returns false.
     */
    public boolean ISAllPickDate() {

        if ((endDate == null && startDate == null) || (startDate != null && endDate != null)) {
            return true;
        } else {
            toastShow("开始日期和结束日期必须同时选择或者同时不选", Toast.LENGTH_SHORT);
        }
        return false;
    }

    public void clearData() {

        tv_house.setText("请选择");
        tv_endDate.setText("结束日期");
        tv_startDate.setText("开始日期");
        endDate = null;
        startDate = null;
        houseId = null;
        // houseName becomes null here, not the empty string it starts as.
        houseName = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECTPRECINCT:
                // Only result code 1 counts as a selection; any other code leaves the previous
                // house and its text unchanged.
                if (resultCode == 1) {
                    this.houseId = data.getStringExtra("ResIDs");
                    this.houseName = data.getStringExtra("ResNamesDetail");
                    this.tv_house.setText(houseName);
                }
                break;
        }
    }
}
