/*
 * Shows the maintenance plans kept in the local database, one status at a time, and moves them to
 * and from the server. A download needs no unsent results; it first deletes the local plans and
 * then fills the database through the Down_ hooks. Down_GetIDList returns the ID records that
 * Down_GetList turns into full plans, and Down_Save stores them. An upload gathers the unsent
 * plans with their items and materials in Upload_GetList, posts them in Upload_Do and records the
 * outcome locally in Upload_CallBack. bind rebuilds the list and the unsent-count badge after a
 * resume, a status switch, a finished transfer or a detail screen returning RESULT_OK.
 */
package com.brirador.wygljava.activity.equip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.adapter.ListEquipMaintainAdapter;
import com.brirador.wygljava.agent.data.bean.equip.B_MaintainPlan;
import com.brirador.wygljava.agent.data.bean.equip.B_MaintainPlan_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.IDEntity;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE_GetIDList;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE_Save;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanItemE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanMaterialE;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备维保计划: the maintenance plans of the user, downloaded into the local database (203010,
 * 203011), done offline in EquipMaintainPlanDetail and uploaded with their photos (203012); 历史
 * opens the done plans kept on the server (EquipMaintainPlanHistoryActivity).
 */
public class EquipMaintainPlanList extends BaseActivityUpload {

    /** photos of a maintenance plan (its recheck's are 91) */
    static final int FILE_KIND = 90;
    /**
     * Request code of the detail screen; onActivityResult only refreshes for this code.
     */
    private static final int PLAN_DETAIL = 1;
    /** Status of a plan: 1 新建 (to do), 2 完成 */
    private static final String STATUS_NEW = "1", STATUS_FINISH = "2";

    private TextView txvTopTitle, txvEmpty, txvUpCount;
    private LinearLayout lnlDown, lnlUp;
    private RadioGroup rdgStatus;
    private ListView lsvPlan;

    /**
     * bllOn builds the server requests, bllOff reads and writes the local tables.
     */
    private B_MaintainPlan bllOn;
    private B_MaintainPlan_Sql bllOff;
    /**
     * Shared with the adapter, so bind refills this same list in place instead of replacing it.
     */
    private final List<MaintainPlanE> lstPlan = new ArrayList<>();
    private ListEquipMaintainAdapter adp;
    /**
     * Status value put into bind's query; it only ever holds STATUS_NEW or STATUS_FINISH.
     */
    private String status = STATUS_NEW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_maintain_plan_list);
        bllOn = new B_MaintainPlan();
        bllOff = new B_MaintainPlan_Sql(this);
        initView();
    }

    private void initView() {
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
        txvUpCount = (TextView) findViewById(R.id.txvUpCount);
        lnlDown = (LinearLayout) findViewById(R.id.lnlDown);
        lnlUp = (LinearLayout) findViewById(R.id.lnlUp);
        rdgStatus = (RadioGroup) findViewById(R.id.rdgStatus);
        lsvPlan = (ListView) findViewById(R.id.lsvPlan);

        txvTopTitle.setText("设备维保");
        adp = new ListEquipMaintainAdapter(this, lstPlan);
        lsvPlan.setAdapter(adp);
        // Checked before the listener below is set, so this does not call bind; the first bind
        // comes from onResume.
        rdgStatus.check(R.id.rb0);

        findViewById(R.id.lnlTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the upload state is 1 the page stays open and shows a toast instead, the
                // same guard onBackPressed uses.
                if (mHttpUpload != null && mHttpUpload.mUploadState == 1) {
                    toastShow("正在提交数据,请勿关闭页面", Toast.LENGTH_SHORT);
                    return;
                }
                finish();
            }
        });
        findViewById(R.id.txvHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EquipMaintainPlanList.this, EquipMaintainPlanHistoryActivity.class));
            }
        });
        rdgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any button other than rb1 means 新建.
                status = checkedId == R.id.rb1 ? STATUS_FINISH : STATUS_NEW;
                bind();
            }
        });
        lsvPlan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MaintainPlanE plan = lstPlan.get(position);
                Intent intent = new Intent(EquipMaintainPlanList.this, EquipMaintainPlanDetail.class);
                // True only for a plan whose Status is 1.
                intent.putExtra("IsCanCheck", STATUS_NEW.equals(plan.Status));
                Bundle bundle = new Bundle();
                // The plan is passed whole, and the cast requires MaintainPlanE to be
                // Serializable.
                bundle.putSerializable("EXTRA_MAINTAIN_PLAN", (Serializable) plan);
                intent.putExtras(bundle);
                startActivityForResult(intent, PLAN_DETAIL);
            }
        });
        lnlDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        lnlUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploads only when unsent rows exist, naming FILE_KIND 90 for the plan photos.
                if (getUpCount() > 0) {
                    mHttpUpload.runRunnableUpload("正在上传维保结果", 1, FILE_KIND);
                } else {
                    toastShow("您没有需要上传的维保计划", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        bind();
    }

    /** The plans of the chosen status from the local database, and the count waiting for upload. */
    private void bind() {
        ReturnCodeE rc = new ReturnCodeE();
        // With status "1" the filter becomes " and a.Status='1'", and rows come back in ascending
        // BeginDate order.
        GetListByQueryE query = new GetListByQueryE(" and a.Status='" + status + "'", " a.BeginDate asc");
        lstPlan.clear();
        lstPlan.addAll(bllOff.getByQuery(query, rc));
        // A Code of 0 or below is a read failure; the list is still redrawn with whatever was
        // returned.
        if (rc.Code <= 0) {
            toastShow("维保数据读取失败！原因：" + rc.Summary, 500);
        }
        adp.notifyDataSetChanged();
        txvEmpty.setVisibility(lstPlan.isEmpty() ? View.VISIBLE : View.GONE);
        txvEmpty.setText(STATUS_NEW.equals(status) ? "暂无待维保计划，请下载" : "暂无已完成的维保计划");

        int upCount = getUpCount();
        txvUpCount.setVisibility(upCount > 0 ? View.VISIBLE : View.GONE);
        // The badge is capped, so 150 unsent plans show as 99.
        txvUpCount.setText(upCount > 99 ? "99" : "" + upCount);
    }

    private int getUpCount() {
        // Counts rows whose IsUpload is null or 0, across both statuses; the read error left in
        // the fresh ReturnCodeE is not looked at.
        return bllOff.getCountByQuery(new GetListByQueryE(" and ifnull(a.IsUpload,0)=0"), new ReturnCodeE());
    }

    /** Results still to upload block the download, which replaces the local plans. */
    private void download() {
        int upCount = getUpCount();
        if (upCount > 0) {
            toastShow("你有" + upCount + "条维保结果需上传，请先上传再下载！", 500);
            return;
        }
        // The local plans are deleted before the request starts, so if the download then fails the
        // list stays empty until another download.
        ReturnCodeE ret = bllOff.deleteAll();
        if (ret.Code > 0) {
            // Disabled until onDown_Succ or onDown_Err turns it back on, so a second download
            // cannot start in the meantime.
            lnlDown.setEnabled(false);
            mHttpUpload.runRunnableDownload("下载维保计划", 20);
        } else {
            showOpErr(ret);
        }
    }

    @Override
    public List<JSONObject> Down_GetIDList(ReturnCodeE mCode) {
        MaintainPlanE_GetIDList param = new MaintainPlanE_GetIDList();
        // Sends today's short date as BeginDate and the signed-in user as ChargeUserID.
        param.BeginDate = DataUtils.getNowToFormatShort();
        param.ChargeUserID = LocalStoreSingleton.getInstance().getUserId();
        BaseResponseData ret = mHttpTask.doSyncRequest(bllOn.getIDList(param));
        if (!ret.isSuccess()) {
            // On failure Code becomes -9010 with the network message; Record is returned either
            // way.
            mCode.Code = -9010;
            mCode.Summary = ret.NWErrMsg;
        }
        return ret.Record;
    }

    @Override
    public List<JSONObject> Down_GetList(List<JSONObject> lstIDs, ReturnCodeE mCode) {
        // Joins the IDs with commas: records with IDs 5, 8 and 13 give "5,8,13", and the length
        // check keeps a comma off the front.
        String strIDs = "";
        for (IDEntity item : JSON.parseArray(lstIDs.toString(), IDEntity.class)) {
            strIDs += (strIDs.length() > 0 ? "," : "") + item.ID;
        }
        BaseResponseData ret = mHttpTask.doSyncRequest(bllOn.getByIDs(strIDs));
        if (!ret.isSuccess()) {
            mCode.Code = -9010;
            mCode.Summary = ret.NWErrMsg;
        }
        return ret.Record;
    }

    @Override
    public ReturnCodeE Down_Save(List<JSONObject> lst) {
        List<MaintainPlanE> plans = JSON.parseArray(lst.toString(), MaintainPlanE.class);
        for (MaintainPlanE plan : plans) {
            // Missing lists become empty ones before Save_Down gets the plans.
            if (plan.ItemList == null) plan.ItemList = new ArrayList<>();
            if (plan.MaterialList == null) plan.MaterialList = new ArrayList<>();
        }
        return bllOff.Save_Down(plans);
    }

    @Override
    public void onDown_Succ(String desc) {
        super.onDown_Succ(desc);
        lnlDown.setEnabled(true);
        bind();
    }

    @Override
    public void onDown_Err(String err) {
        super.onDown_Err(err);
        lnlDown.setEnabled(true);
    }

    /** The plans done offline, each with its items and materials. */
    @Override
    public List Upload_GetList(ReturnCodeE mCode) {
        List<MaintainPlanE_Save> list = bllOff.getByQuery_Upload(new GetListByQueryE(" and ifnull(a.IsUpload,0)=0"), mCode);
        for (MaintainPlanE_Save plan : list) {
            // Items and materials are matched by plan ID, so a plan with ID 42 reads both with "
            // and a.MaintainPlanID=42".
            GetListByQueryE byPlan = new GetListByQueryE(" and a.MaintainPlanID=" + plan.ID);
            plan.ItemList = new ArrayList<MaintainPlanItemE>(bllOff.getByQuery_Item(byPlan, mCode));
            plan.MaterialList = new ArrayList<MaintainPlanMaterialE>(bllOff.getByQuery_Material(byPlan, mCode));
        }
        return list;
    }

    @Override
    public BaseResponseData Upload_Do(List lst) {
        // All gathered plans go out in one request.
        return mHttpTask.doSyncRequest(bllOn.Save(lst));
    }

    @Override
    public ReturnCodeE Upload_CallBack(List lst) {
        // The raw list is treated as the MaintainPlanE_Save rows that Upload_GetList built.
        return bllOff.Callback_Upload((List<MaintainPlanE_Save>) lst);
    }

    @Override
    public void onUpload_Succ(String desc) {
        super.onUpload_Succ(desc);
        // Rebinds so the uploaded plans drop out of the badge count.
        bind();
    }

    @Override
    public void onBackPressed() {
        // Back is refused with a toast while the upload state is 1.
        if (mHttpUpload != null && mHttpUpload.mUploadState == 1) {
            toastShow("正在提交数据,请勿关闭页面", Toast.LENGTH_SHORT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when the detail returns RESULT_OK for PLAN_DETAIL.
        if (requestCode == PLAN_DETAIL && resultCode == RESULT_OK) {
            bind();
        }
    }
}
