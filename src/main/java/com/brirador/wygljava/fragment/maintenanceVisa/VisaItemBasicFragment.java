/*
 * Shows the basic details of one visa record. The record ID comes from the host activity's intent,
 * and a request is sent through mHttpTask when the view is created. The reply for app code 604003
 * is parsed into a VisaBasicViewData and written into the text views. The views are filled by
 * ButterKnife through VisaItemBasicFragment_ViewBinding, so bind must run before any reply arrives
 * and setDataView reads them, and onDestroy releases the binding.
 */
package com.brirador.wygljava.fragment.maintenanceVisa;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.maintenanceVisaSheet.MiantenanceAbout;
import com.brirador.wygljava.agent.data.entity.maintenanceVisaSheet.VisaBasicViewData;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.fragment.BaseFragment;

import java.util.List;

public class VisaItemBasicFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Package-private rather than private so the binding class in this package can assign them.
     */
    TextView tv_ServicesID;
    TextView tv_UpdateUserName;
    TextView tv_HouseName;
    TextView tv_CustomerName;
    TextView tv_ContactName;
    TextView tv_ContactPhone;
    TextView tv_SourcesName;
    TextView tv_ReceptionUserName;
    TextView tv_ReceptionDate_T;
    TextView tv_ServiceKindName;
    TextView tv_ServiceStateName;
    TextView tv_AccomplishTime_T;
    TextView tv_IsBreakName;
    TextView tv_ArriveDate_T;
    TextView tv_MakeUpStatusName;
    TextView tv_MakeUpDate_T;
    TextView tv_Remark;
    TextView tv_Satisfaction;
    TextView tv_BackDate;

    /**
     * Record ID read from the host intent's "ID" extra; 0 when the extra is missing.
     */
    private long ID=0;

    private VisaBasicViewData data;

    private Unbinder mUnbinder;

    public VisaItemBasicFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maintenance_visaitem_basic, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
        getData();
        return view;
    }

    private void initView(View v){
        ID=getActivity().getIntent().getLongExtra("ID",0);
    }

    /**
     * Sends the request without waiting; the answer comes back through onHttpSuccess, matched by
     * app code.
     */
    private void getData() {
        showLoadingMessage();
        BaseRequestBean bean = new BaseRequestBean<>();
        MiantenanceAbout about = new MiantenanceAbout();
        bean.Data = about.getVisaBasicData(ID);
        bean.t = about;
        mHttpTask.doRequest(bean);
    }



    /**
     * Needs data to be non-null; some views show fields under other names, for example
     * tv_HouseName gets CustomerRoomName and tv_Satisfaction gets SatisfactionName.
     */
    private void setDataView(){
        tv_ServicesID.setText(data.ServicesID);
        tv_UpdateUserName.setText(data.UpdateUserName);
        tv_HouseName.setText(data.CustomerRoomName);
        tv_CustomerName.setText(data.CustomerName);
        tv_ContactName.setText(data.ContactName);
        tv_ContactPhone.setText(data.ContactPhone);
        tv_SourcesName.setText(data.SourcesName);
        tv_ReceptionUserName.setText(data.ReceptionUserName);
        tv_ReceptionDate_T.setText(data.ReceptionDate);
        tv_ServiceKindName.setText(data.ServiceKindName);
        tv_ServiceStateName.setText(data.ServiceStateName);
        tv_AccomplishTime_T.setText(data.AccomplishTime_T);
        tv_ArriveDate_T.setText(data.ArriveDate_T);
        tv_IsBreakName.setText(data.IsBreakName);
        tv_MakeUpStatusName.setText(data.MakeUpStatusName);
        tv_MakeUpDate_T.setText(data.MakeUpDate_T);
        tv_Remark.setText(data.Remark);
        tv_Satisfaction.setText(data.SatisfactionName);
        tv_BackDate.setText(data.BackDate);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();

    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String appCode) {
        super.onHttpSuccess(responseData, appCode);

        // Other app codes are handled only by the base class; this one carries the basic record.
        if (appCode.equals("604003")){
            List<JSONObject> jsons = responseData.Record;
            // Only the first record is used; an empty or missing list yields a blank
            // VisaBasicViewData so setDataView still has an object to read.
            if(jsons!=null&&!jsons.isEmpty()){
                data=JSON.parseObject(jsons.get(0).toString(), VisaBasicViewData.class);
            }else {
                data = new VisaBasicViewData();
            }

            setDataView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }
}
