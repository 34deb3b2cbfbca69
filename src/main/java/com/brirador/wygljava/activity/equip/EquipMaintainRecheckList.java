/*
 * Lists the downloaded plans the user is to check, split by ReCheckStatus, and moves the check
 * data to and from the server. It reuses the plan list layout, renaming the title and the two
 * status buttons and hiding the history link. Once no check awaits upload, a download clears the
 * recheck tables; then Down_GetIDList fetches this month's IDs for the current user, Down_GetList
 * fetches the plans and Down_Save stores them. An upload sends the unsent checks, picks their
 * photos by plan ID and FileKind, and marks them locally through Upload_CallBack. bind refreshes
 * the list and the badge after each of these steps and on resume.
 */
package com.brirador.wygljava.activity.equip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.adapter.ListEquipMaintainRecheckAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.equip.B_MaintainPlan;
import com.brirador.wygljava.agent.data.bean.equip.B_MaintainPlanRecheck_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.IDEntity;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE_GetRecheckIDList;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE_SaveRecheck;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备维保抽查: the done maintenance plans the user is to check this month, downloaded into the
 * recheck database (203020, 203011), checked in EquipMaintainRecheckDetail and uploaded with their
 * photos (203021, kind 91).
 */
public class EquipMaintainRecheckList extends BaseActivityUpload {

    /** photos of a maintenance check, as EquipMaintainRecheckDetail files them */
    private static final int FILE_KIND = 91;
    /**
     * Request code of the check detail; a RESULT_OK return for it triggers bind.
     */
    private static final int RECHECK_DETAIL = 1;

    private TextView txvEmpty, txvUpCount;
    private LinearLayout lnlDown, lnlUp;
    private RadioGroup rdgStatus;
    private ListView lsvPlan;

    private B_MaintainPlan bllOn;
    /**
     * Recheck tables, separate from the plan tables that EquipMaintainPlanList uses.
     */
    private B_MaintainPlanRecheck_Sql bllOff;
    private final List<MaintainPlanE> lstPlan = new ArrayList<>();
    private ListEquipMaintainRecheckAdapter adp;
    /** ReCheckStatus shown: 0 待抽查, 1 已抽查 */
    private int recheckStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_maintain_plan_list);
        bllOn = new B_MaintainPlan();
        bllOff = new B_MaintainPlanRecheck_Sql(this);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.txvTopTitle)).setText("维保抽查");
        ((RadioButton) findViewById(R.id.rb0)).setText("待抽查");
        ((RadioButton) findViewById(R.id.rb1)).setText("已抽查");
        // the checks keep no history on this screen
        findViewById(R.id.txvHistory).setVisibility(View.INVISIBLE);
        txvEmpty = (TextView) findViewById(R.id.txvEmpty);
        txvUpCount = (TextView) findViewById(R.id.txvUpCount);
        lnlDown = (LinearLayout) findViewById(R.id.lnlDown);
        lnlUp = (LinearLayout) findViewById(R.id.lnlUp);
        rdgStatus = (RadioGroup) findViewById(R.id.rdgStatus);
        lsvPlan = (ListView) findViewById(R.id.lsvPlan);

        adp = new ListEquipMaintainRecheckAdapter(this, lstPlan);
        lsvPlan.setAdapter(adp);
        // Set before the listener exists, so no bind runs here; onResume binds first.
        rdgStatus.check(R.id.rb0);

        findViewById(R.id.lnlTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the upload guard applies to this button too.
                onBackPressed();
            }
        });
        rdgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any button other than rb1 shows 待抽查.
                recheckStatus = checkedId == R.id.rb1 ? 1 : 0;
                bind();
            }
        });
        lsvPlan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EquipMaintainRecheckList.this, EquipMaintainRecheckDetail.class);
                // Only the ID travels; the detail screen reads the plan from the recheck tables.
                intent.putExtra("ID", lstPlan.get(position).ID);
                startActivityForResult(intent, RECHECK_DETAIL);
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
                if (getUpCount() > 0) {
                    // FILE_KIND 91 names the check photos sent with the results.
                    mHttpUpload.runRunnableUpload("正在上传抽查结果", 1, FILE_KIND);
                } else {
                    toastShow("您没有需要上传的抽查结果", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        bind();
    }

    private void bind() {
        ReturnCodeE rc = new ReturnCodeE();
        // ifnull files a plan with no ReCheckStatus under 0, so it shows as 待抽查; with 1 the filter
        // is " and ifnull(a.ReCheckStatus,0)=1".
        GetListByQueryE query = new GetListByQueryE(" and ifnull(a.ReCheckStatus,0)=" + recheckStatus, " a.BeginDate asc");
        lstPlan.clear();
        lstPlan.addAll(bllOff.getByQuery(query, rc));
        // A Code of 0 or below means the read failed; the list is redrawn anyway.
        if (rc.Code <= 0) {
            toastShow("抽查数据读取失败！原因：" + rc.Summary, 500);
        }
        adp.notifyDataSetChanged();
        txvEmpty.setVisibility(lstPlan.isEmpty() ? View.VISIBLE : View.GONE);
        txvEmpty.setText(recheckStatus == 0 ? "暂无待抽查的维保，请下载" : "暂无已抽查的维保");

        int upCount = getUpCount();
        txvUpCount.setVisibility(upCount > 0 ? View.VISIBLE : View.GONE);
        // The badge is capped at 99.
        txvUpCount.setText(upCount > 99 ? "99" : "" + upCount);
    }

    private int getUpCount() {
        // Counts checks whose IsUpload is null or 0, whichever tab is shown.
        return bllOff.getCountByQuery(new GetListByQueryE(" and ifnull(a.IsUpload,0)=0"), new ReturnCodeE());
    }

    /** Checks still to upload block the download, which replaces the local plans. */
    private void download() {
        int upCount = getUpCount();
        if (upCount > 0) {
            toastShow("你有" + upCount + "条抽查结果需上传，请先上传再下载！", 500);
            return;
        }
        // Local check data is deleted before the request, so a failed download leaves the tables
        // empty until the next one.
        ReturnCodeE ret = bllOff.deleteAll();
        if (ret.Code > 0) {
            // Turned back on by onDown_Succ or onDown_Err.
            lnlDown.setEnabled(false);
            mHttpUpload.runRunnableDownload("下载维保抽查", 20);
        } else {
            showOpErr(ret);
        }
    }

    @Override
    public List<JSONObject> Down_GetIDList(ReturnCodeE mCode) {
        MaintainPlanE_GetRecheckIDList param = new MaintainPlanE_GetRecheckIDList();
        param.ReCheckUserID = LocalStoreSingleton.getInstance().getUserId();
        // Keeps the first seven characters of today's short date; for a yyyy-MM-dd form that is
        // the year and month.
        param.ReCheckTime = DataUtils.getNowToFormatShort().substring(0, 7);
        BaseResponseData ret = mHttpTask.doSyncRequest(bllOn.getRecheckIDList(param));
        // Failure sets -9010 and the network message; Record is returned either way.
        if (!ret.isSuccess()) {
            mCode.Code = -9010;
            mCode.Summary = ret.NWErrMsg;
        }
        return ret.Record;
    }

    @Override
    public List<JSONObject> Down_GetList(List<JSONObject> lstIDs, ReturnCodeE mCode) {
        String strIDs = "";
        // Joins the IDs with commas, so 5 and 8 give "5,8".
        for (IDEntity item : JSON.parseArray(lstIDs.toString(), IDEntity.class)) {
            strIDs += (strIDs.length() > 0 ? "," : "") + item.ID;
        }
        // Plans are fetched with the same getByIDs request that the plan list uses.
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
            // Null item or material lists become empty before storing.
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

    @Override
    public List Upload_GetList(ReturnCodeE mCode) {
        // Unlike the plan list, no items or materials are attached; only the check rows are sent.
        return bllOff.getByQuery_Upload(new GetListByQueryE(" and ifnull(a.IsUpload,0)=0"), mCode);
    }

    @Override
    public BaseResponseData Upload_Do(List lst) {
        // One request carries all unsent checks.
        return mHttpTask.doSyncRequest(bllOn.SaveRecheck(lst));
    }

    /** the photos of the checks just sent, filed under their plan */
    @Override
    public List<PhotoE> Upload_GetFileList(List lst, int fileKind, ReturnCodeE mCode) {
        // Builds one placeholder per check, so checks with IDs 4 and 9 give "?,?" with args "4"
        // and "9".
        String marks = "";
        List<String> args = new ArrayList<>();
        for (Object item : lst) {
            marks += (marks.length() > 0 ? ",?" : "?");
            args.add(String.valueOf(((MaintainPlanE_SaveRecheck) item).ID));
        }
        // The file kind goes last to match the final FileKind=? placeholder; kind 91 makes the
        // args "4", "9", "91".
        args.add(String.valueOf(fileKind));
        // Only photos not yet uploaded are picked.
        return new B_Photo_Sql(this).GetByQuery(" and a.IsUpload=0 and a.ClientTableID In(" + marks + ") and FileKind=?", args.toArray(new String[0]), mCode);
    }

    @Override
    public ReturnCodeE Upload_CallBack(List lst) {
        // The raw list is treated as MaintainPlanE_SaveRecheck rows, the same type
        // Upload_GetFileList casts its items to.
        return bllOff.Callback_Upload((List<MaintainPlanE_SaveRecheck>) lst);
    }

    @Override
    public void onUpload_Succ(String desc) {
        super.onUpload_Succ(desc);
        // Rebinds so the badge drops the sent checks.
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
        // Refreshes only for a RESULT_OK return from RECHECK_DETAIL.
        if (requestCode == RECHECK_DETAIL && resultCode == RESULT_OK) {
            bind();
        }
    }
}
