/*
 * Fills the plan's fields and keeps the user's working hours, record and photos for the
 * completion. Hours are timed with a start-stop checkbox, and photos already stored under the plan
 * are fetched for a photo wall. update is called first from onActivityCreated, then again by the
 * activity on each refresh, and after the first fill it keeps the user's own entries. The activity
 * reads getRecord, getManHour and getPhotoPaths when completing and forwards camera and album
 * results through onMediaResult.
 */
package com.brirador.wygljava.activity.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.GridHttpImgAdapter;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.maintain.MaintainBean;
import com.brirador.wygljava.agent.data.entity.common.SystemFileE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 保养详情 tab of MaintainDetailActivity: the plan, its working hours (kept by a timer while the
 * work goes on), the record to write, the photos already filed under the plan (9902) and new ones.
 */
public class MaintainDetailFragment extends BaseFragment {
    TextView tvEquipName;
    TextView tvEquipCode;
    TextView tvEquipType;
    TextView tvInstallLocation;
    TextView tvMaintainPeriod;
    TextView tvPlanDate;
    TextView tvPlanState;
    TextView tvMaintainWorkingHours;
    EditText etMaintainRecord;
    TextView tvMaintainRecord;
    TextView tvMaintainRemarkRecord;
    CheckBox cbTimerToggle;
    MediaTakerGridView photoPicker;
    GridView gridViewPhotoWall;

    private Unbinder mUnbinder;
    private GridImageAdapter mPickAdapter;
    /**
     * Working hours shown and sent; they start from the plan's ManHour and grow with each timer
     * stop.
     */
    private float mManHour;
    /**
     * elapsedRealtime when the timer started, 0 while it isn't running.
     */
    private long mTimerStart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maintain_detail, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cbTimerToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking adds the elapsed time: milliseconds over 360000 are tenths of an
                // hour, so 45 minutes (2700000 ms) is 7.5, rounded to 8, adding 0.8 hours, and a
                // run under three minutes adds nothing.
                if (isChecked) {
                    // elapsedRealtime is used so changing the device clock doesn't alter the
                    // measured time.
                    mTimerStart = SystemClock.elapsedRealtime();
                } else if (mTimerStart > 0) {
                    // hours to one decimal, as the server keeps them
                    mManHour += Math.round((SystemClock.elapsedRealtime() - mTimerStart) / 360000f) / 10f;
                    // The start is cleared so a second uncheck adds nothing.
                    mTimerStart = 0;
                    tvMaintainWorkingHours.setText(mManHour + "小时");
                }
            }
        });
        // The activity adds this fragment only after it holds the plan, so the bean is there.
        update(((MaintainDetailActivity) getActivity()).getMaintainBean());
    }

    /** Shows the plan; a plan not yet done can be written and photographed. */
    public void update(MaintainBean bean) {
        boolean refresh = mPickAdapter != null; // shown before: the user's unsaved hours, record and photos stay
        boolean editable = !String.valueOf(MaintainDetailActivity.STATUS_FINISH).equals(bean.Status);
        tvEquipName.setText(bean.EquipName);
        tvEquipCode.setText(bean.EquipCode);
        tvEquipType.setText(bean.AncestorName);
        tvInstallLocation.setText(bean.Location);
        tvMaintainPeriod.setText(bean.ClassCycName);
        tvPlanDate.setText(DataUtils.getDateStrFormat(bean.BeginDate, "yyyy-MM-dd"));
        tvPlanState.setText(bean.FinishStatusName);
        // Hours and record come from the server only on the first fill; later refreshes keep what
        // the user changed.
        if (!refresh) mManHour = bean.ManHour;
        tvMaintainWorkingHours.setText(mManHour + "小时");
        if (!refresh) etMaintainRecord.setText(bean.MaintainContent);
        // A finished plan is read-only: the record is locked, its title says done and the timer is
        // hidden.
        etMaintainRecord.setEnabled(editable);
        tvMaintainRecord.setText(editable ? "保养记录" : "保养记录（已完成）");
        tvMaintainRemarkRecord.setText(bean.Comment);
        // The remark line hides when the plan has no comment.
        tvMaintainRemarkRecord.setVisibility(bean.Comment == null || bean.Comment.isEmpty() ? View.GONE : View.VISIBLE);
        cbTimerToggle.setVisibility(editable ? View.VISIBLE : View.GONE);

        // new photos are filed under the plan's file, so they need one
        if (!refresh) mPickAdapter = new GridImageAdapter(getActivity());
        // Taking photos needs an unfinished plan with a file, and the picker reuses the same
        // adapter so photos taken earlier stay.
        boolean canTake = editable && bean.FileID > 0;
        photoPicker.setMeidaAdapter(getActivity(), canTake, canTake, false, false, 3, mPickAdapter);
        photoPicker.setVisibility(canTake ? View.VISIBLE : View.GONE);

        // The wall hides until a 9902 answer brings stored photos, and is asked again on every
        // update.
        gridViewPhotoWall.setVisibility(View.GONE);
        if (bean.FileID > 0) {
            BaseRequestBean request = new BaseRequestBean();
            MaintainBean mb = new MaintainBean();
            request.t = mb;
            request.Data = mb.getFileInfo(bean.FileID);
            mHttpTask.doRequest(request, false);
        }
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String requestCode) {
        super.onHttpSuccess(responseData, requestCode);
        // Only a non-empty 9902 answer fills the wall; each record is parsed to SystemFileE for
        // its ID, which the image adapter loads from.
        if ("9902".equals(requestCode) && responseData.Record != null && !responseData.Record.isEmpty()) {
            List<Long> ids = new ArrayList<>();
            for (Object record : responseData.Record) {
                ids.add(JSON.parseObject(((JSONObject) record).toJSONString(), SystemFileE.class).ID);
            }
            GridHttpImgAdapter adapter = new GridHttpImgAdapter(getActivity(), ids);
            gridViewPhotoWall.setAdapter(adapter);
            adapter.setOnItemClickCommonListener(gridViewPhotoWall);
            gridViewPhotoWall.setVisibility(View.VISIBLE);
        }
    }

    public String getRecord() {
        return etMaintainRecord.getText().toString().trim();
    }

    /** the hours, with a running timer stopped first */
    public float getManHour() {
        if (cbTimerToggle.isChecked()) {
            cbTimerToggle.setChecked(false);
        }
        return mManHour;
    }

    public List<String> getPhotoPaths() {
        // Works only after update has created the picker adapter.
        return mPickAdapter.getFileNames();
    }

    /** the photo picker's camera and album answers, which come to the activity */
    public void onMediaResult(int requestCode, int resultCode, Intent data) {
        photoPicker.getMeidaPath(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        mUnbinder.unbind();
    }
}
