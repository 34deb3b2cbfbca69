/*
 * Shows the server's record of one piece of equipment, chosen by the long extra EquipID. onCreate
 * binds the views and then load sends one request through the inherited mHttpTask, whose answer
 * arrives in onHttpSuccess or onHttpFailure. On success the first element of Record becomes an
 * EquipInfoE; its fields fill the header views, and its three nested lists become rows through
 * bindInspectList, bindMaintainList and bindFaultList, each of which builds rows with addRecord. A
 * missing or empty Record, or a failed request, only shows a message in txvEmpty.
 */
package com.brirador.wygljava.activity.equip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.equip.B_InspectTask;
import com.brirador.wygljava.agent.data.entity.equip.EquipInfoE;
import com.brirador.wygljava.agent.data.entity.equip.InspectPlanE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainFaultE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.List;

/**
 * 设备档案: what the server holds of one piece of equipment (opened by its QR code with the
 * extra EquipID): its particulars, maintenance contract, inspection plans, maintenance plans and
 * fault records (API 2037).
 */
public class EquipInfo extends BaseActivity {

    private TextView txvTopTitle, txvEmpty;
    private LinearLayout lnlInfo, lnlInspectList, lnlMaintainList, lnlFaultList;
    private TextView txvEquipName, txvEquipCode, txvStatusName, txvClassName, txvAncestorName, txvHouseName,
            txvLocation, txvSpecifications, txvMadeCompany, txvQualityDate, txvMaintainCycle, txvDoupCompanyName,
            txvDoupDate, txvLinkName, txvLinkTel;

    /**
     * Defaults to 0 when the extra is absent, and load still sends the request with 0.
     */
    private long equipID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_info);
        // Views are looked up first because the title below and the response callbacks write into
        // them.
        initView();
        equipID = getIntent().getLongExtra("EquipID", 0);
        // Temporary title, replaced by the equipment name once the record arrives.
        txvTopTitle.setText("设备档案");
        load();
    }

    private void initView() {
        findViewById(R.id.lnlTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
        lnlInfo = (LinearLayout) findViewById(R.id.lnlInfo);
        lnlInspectList = (LinearLayout) findViewById(R.id.lnlInspectList);
        lnlMaintainList = (LinearLayout) findViewById(R.id.lnlMaintainList);
        lnlFaultList = (LinearLayout) findViewById(R.id.lnlFaultList);
        txvEquipName = (TextView) findViewById(R.id.txvEquipName);
        txvEquipCode = (TextView) findViewById(R.id.txvEquipCode);
        txvStatusName = (TextView) findViewById(R.id.txvStatusName);
        txvClassName = (TextView) findViewById(R.id.txvClassName);
        txvAncestorName = (TextView) findViewById(R.id.txvAncestorName);
        txvHouseName = (TextView) findViewById(R.id.txvHouseName);
        txvLocation = (TextView) findViewById(R.id.txvLocation);
        txvSpecifications = (TextView) findViewById(R.id.txvSpecifications);
        txvMadeCompany = (TextView) findViewById(R.id.txvMadeCompany);
        txvQualityDate = (TextView) findViewById(R.id.txvQualityDate);
        txvMaintainCycle = (TextView) findViewById(R.id.txvMaintainCycle);
        txvDoupCompanyName = (TextView) findViewById(R.id.txvDoupCompanyName);
        txvDoupDate = (TextView) findViewById(R.id.txvDoupDate);
        txvLinkName = (TextView) findViewById(R.id.txvLinkName);
        txvLinkTel = (TextView) findViewById(R.id.txvLinkTel);
    }

    /**
     * Builds a request whose t is the B_InspectTask object and whose Data is the payload that
     * object builds for equipID, and hands it to the shared mHttpTask after showing the loading
     * message.
     */
    private void load() {
        showLoadingMessage();
        BaseRequestBean request = new BaseRequestBean();
        B_InspectTask bll = new B_InspectTask();
        request.t = bll;
        request.Data = bll.getEquipInfo(equipID);
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String appCode) {
        super.onHttpSuccess(responseData, appCode);
        // Responses with any other app code are left to the base class; 2037 is the code of the
        // equipment request.
        if (!"2037".equals(appCode)) return;
        // With no record the info block is left as the layout declares it and only the message is
        // shown.
        if (responseData.Record == null || responseData.Record.isEmpty()) {
            txvEmpty.setText("未找到该设备的档案");
            txvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // Only the first record is used; it is written back to a JSON string and parsed into
        // EquipInfoE so fastjson maps the fields by name, nested lists included.
        EquipInfoE info = JSON.parseObject(((JSONObject) responseData.Record.get(0)).toJSONString(), EquipInfoE.class);
        txvEmpty.setVisibility(View.GONE);
        lnlInfo.setVisibility(View.VISIBLE);
        txvTopTitle.setText(info.EquipName);
        txvEquipName.setText(info.EquipName);
        txvEquipCode.setText(info.EquipID);
        txvStatusName.setText(info.StatusName);
        txvClassName.setText(info.ClassName);
        txvAncestorName.setText(info.AncestorName);
        txvHouseName.setText(info.HouseName);
        txvLocation.setText(info.Location);
        txvSpecifications.setText(info.Specifications);
        txvMadeCompany.setText(info.MadeCompany);
        txvQualityDate.setText(DataUtils.getDateTimeFormatShort(info.QualityDate));
        txvMaintainCycle.setText(info.MaintainCycle);
        txvDoupCompanyName.setText(info.DoupCompanyName);
        // The contract period shows as "begin ~ end", both dates formatted the same short way.
        txvDoupDate.setText(DataUtils.getDateTimeFormatShort(info.DoupBeginDate) + " ~ "
                + DataUtils.getDateTimeFormatShort(info.DoupEndDate));
        txvLinkName.setText(info.LinkName);
        txvLinkTel.setText(info.LinkTel);
        // Each bind method clears its container first, so a second response would replace the rows
        // rather than add to them.
        bindInspectList(info.InspectList);
        bindMaintainList(info.MaintainList);
        bindFaultList(info.MaintainFaultList);
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String appCode) {
        super.onHttpFailure(responseData, appCode);
        // The server's error text is preferred when present; otherwise a fixed failure message is
        // shown.
        txvEmpty.setText(responseData != null && !TextUtils.isEmpty(responseData.NWErrMsg)
                ? responseData.NWErrMsg : "设备档案获取失败");
        txvEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Row title is the cycle name, a space and the status name (a null status adds nothing); the
     * detail is the window "begin ~ end", followed by two spaces and the operator when one is
     * named. A plan with no operator gives a detail of just the two dates joined by " ~ ".
     */
    private void bindInspectList(List<InspectPlanE> list) {
        lnlInspectList.removeAllViews();
        // An empty or missing list still gets one placeholder row, with no detail line.
        if (list == null || list.isEmpty()) {
            addRecord(lnlInspectList, "暂无巡检计划", null);
            return;
        }
        for (InspectPlanE plan : list) {
            addRecord(lnlInspectList, plan.CycleName + " " + (plan.PlanStatusName == null ? "" : plan.PlanStatusName),
                    DataUtils.getDateTimeFormatShort(plan.CycErrBeginDate) + " ~ "
                            + DataUtils.getDateTimeFormatShort(plan.CycErrEndDate)
                            + (TextUtils.isEmpty(plan.OpUserName) ? "" : "  " + plan.OpUserName));
        }
    }

    /**
     * Title is the plan name and status name, either one shown as empty when null; the detail is
     * the begin date, plus two spaces and the person in charge when named.
     */
    private void bindMaintainList(List<MaintainPlanE> list) {
        lnlMaintainList.removeAllViews();
        if (list == null || list.isEmpty()) {
            addRecord(lnlMaintainList, "暂无维保计划", null);
            return;
        }
        for (MaintainPlanE plan : list) {
            addRecord(lnlMaintainList, (plan.PlanName == null ? "" : plan.PlanName) + " "
                            + (plan.StatusName == null ? "" : plan.StatusName),
                    DataUtils.getDateTimeFormatShort(plan.BeginDate)
                            + (TextUtils.isEmpty(plan.ChargeUserName) ? "" : "  " + plan.ChargeUserName));
        }
    }

    /**
     * Title is the fault text; the detail is the fault date, then the reporter and the maintenance
     * company, each added after two spaces only when not empty.
     */
    private void bindFaultList(List<MaintainFaultE> list) {
        lnlFaultList.removeAllViews();
        if (list == null || list.isEmpty()) {
            addRecord(lnlFaultList, "暂无故障记录", null);
            return;
        }
        for (MaintainFaultE fault : list) {
            addRecord(lnlFaultList, fault.FaultContent,
                    DataUtils.getDateTimeFormatShort(fault.FaultDate)
                            + (TextUtils.isEmpty(fault.FaultUserName) ? "" : "  " + fault.FaultUserName)
                            + (TextUtils.isEmpty(fault.MaintainCompanyName) ? "" : "  " + fault.MaintainCompanyName));
        }
    }

    /**
     * Inflates the row without attaching it, so the parent's layout params apply, then adds it; a
     * null detail hides the second line, which is how placeholder rows show only a title.
     */
    private void addRecord(LinearLayout parent, String title, String detail) {
        View row = LayoutInflater.from(this).inflate(R.layout.basic_list_item_equip_record, parent, false);
        ((TextView) row.findViewById(R.id.txvRecordTitle)).setText(title);
        TextView txvDetail = (TextView) row.findViewById(R.id.txvRecordDetail);
        txvDetail.setText(detail);
        txvDetail.setVisibility(detail == null ? View.GONE : View.VISIBLE);
        parent.addView(row);
    }
}
