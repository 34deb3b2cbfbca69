/*
 * A filter fragment that holds a department and a start and end date in a DataE, which setData
 * fills from JSON and getData returns. Tapping the department opens the department picker for a
 * result, and tapping a date opens a date picker seeded from the stored value. Each choice updates
 * both the DataE and its label. The same DataE object is kept, so the values chosen here are what
 * confirm passes to the listener.
 */
package com.brirador.wygljava.views.basic_views.FilterSliderView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.colleague.DepartmentSelectActivity;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;

import java.util.Calendar;

/**
 * @desc : 筛选的fragment
 */

public class FilterSliderViewAuditListFragment extends FilterSliderViewBaseFragment {
    /**
     * This request code is matched against requestCode in onActivityResult to pick out the
     * department result.
     */
    private final int SELECT_DEPARTMENT = 1;
    public DataE data;//数据用来保存在选择的操作

    private TextView txvDepartment;
    private TextView txvStartDate;
    private TextView txvEndDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_slider_audit_list, container, false);
        initView(viewRoot);
        initListener();
        return viewRoot;
    }

    private void initView(View root) {
        txvDepartment = root.findViewById(R.id.txvDepartment);
        txvStartDate = root.findViewById(R.id.txvStartDate);
        txvEndDate = root.findViewById(R.id.txvEndDate);
    }

    private void initListener() {
        //选择部门事件
        txvDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到部门选择
                Intent intent = new Intent(getActivity(), DepartmentSelectActivity.class);
                intent.putExtra("IsAllowNoChoice", true);
                intent.putExtra("IsGetArea", false);

                startActivityForResult(intent, SELECT_DEPARTMENT);
            }
        });

        //选择开始时间
        txvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate(true);
            }
        });

        //选择结束时间
        txvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDate(false);
            }
        });
    }

    //选中时间事件
    private void selectDate(final boolean isStartDate) {
        // Requires setData to have run, since data is read here; an empty stored date leaves the
        // picker on the current date.
        String strDate = isStartDate ? data.StartDate : data.EndDate;
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(strDate)) {
            // Stored dates and written dates share the yyyy-MM-dd pattern, so a picked value can
            // be read back here the next time the picker opens.
            calendar.setTime(DataUtils.getDate(strDate, "yyyy-MM-dd"));
        }

        DateTimerPicker picker = new DateTimerPicker();
        picker.pickDate(getActivity(), calendar, -1, -1, new DateTimerPicker.OnSelectedDateListener() {
            @Override
            public void onSelected(Calendar targetCalendar) {
                String selectDate = DataUtils.getDateStrFormat(targetCalendar.getTime(), "yyyy-MM-dd");

                // The isStartDate flag captured at the click decides which field and which label
                // receive the picked date.
                if (isStartDate) {
                    data.StartDate = selectDate;
                    txvStartDate.setText(selectDate);
                } else {
                    data.EndDate = selectDate;
                    txvEndDate.setText(selectDate);
                }
            }
        });
    }

    @Override
    public void setData(String json) {
        // If parsing yields null, an empty DataE is used instead, so later reads and picker
        // callbacks find an object rather than null.
        data = JSON.parseObject(json, DataE.class);
        if (data == null) {
            data = new DataE();
        }

        txvDepartment.setText(data.DepartmentName);

        txvStartDate.setText(data.StartDate);
        txvEndDate.setText(data.EndDate);
    }

    @Override
    public DataE getData() {
        return data;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_DEPARTMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Here this.data is the fragment's DataE, while the bare data is the result
                // Intent, whose parameter name shadows the field.
                this.data.DepartmentID = data.getStringExtra("DepartmentID");
                this.data.DepartmentName = data.getStringExtra("DepartmentName");

                txvDepartment.setText(this.data.DepartmentName);
            }
        }
    }

    public static class DataE{
        public String DepartmentID;
        public String DepartmentName;
        public String StartDate;
        public String EndDate;
    }
}
