/*
 * Runs a building-inspection day for the current user: counters read from the local database, task
 * download, result upload and code scanning. bind() fills the counters and progress ring for
 * TASKDATE from B_InspectTask_Sql and, on first show, asks the server how many tasks exist.
 * Downloads and uploads run through mHttpUpload, which calls back into the Down_*, Upload_* and
 * on* methods here. The downloaded check items pass through lstItem, so Down_GetList_Child must
 * run before Down_Save_Child. The item-save responses pass through lstItemS, so Upload_Do must run
 * before Upload_GetFileList and Upload_CallBack. A scanned building code is routed by the static
 * doAfterScanQrCode.
 */
package com.brirador.wygljava.activity.equipBuild;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.equipBuild.B_InspectTask;
import com.brirador.wygljava.agent.data.bean.equipBuild.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.IDEntity;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equipBuild.CheckItemInspectE;
import com.brirador.wygljava.agent.data.entity.equip.CheckItemInspectE_Save;
import com.brirador.wygljava.agent.data.entity.equipBuild.InspectPlanE;
import com.brirador.wygljava.agent.data.entity.equipBuild.InspectPlanE_Save;
import com.brirador.wygljava.agent.data.entity.equip.InspectPlanE_Sum;
import com.brirador.wygljava.agent.data.entity.equipBuild.InspectTaskE;
import com.brirador.wygljava.agent.data.entity.equip.InspectTaskE_Sum;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.UploadTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.circleProgress.DonutProgress;
import com.xkw.saoma.MipcaActivityCapture;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 楼栋巡检首页: the building twin of EquipInspectDesk (tasks downloaded to the local database,
 * counters, scan a building's code, upload the results).
 */
public class EquipBuildInspectDesk extends BaseActivityUpload implements View.OnClickListener,
        UploadTask.DownloadImplementsChild {

    /**
     * These are the badge and counter views filled by bind(); txvDownCount and txvUpCount show how
     * many tasks can be downloaded and how many results wait for upload.
     */
    TextView txvTaskUnCompCount, txvTaskCompCount, txvTaskDoingCount,//
            txvEquipUnCompCount, txvEquipBugCount, txvEquipReCheckCount,//
            txvDownCount, txvUpCount;//

    LinearLayout lnlDown, lnlUp, lnlStat, lylt_ss,//
            lnlUnCompTask, lnlDoingTask, lnlCompTask, lnlUnCompEquip, lnlBugEquip, lnlReCheckEquip;

    /**
     * Its click handler refuses to close the screen while an upload is running.
     */
    LinearLayout lnlTopBack;

    // 本地存储单利模式类
    LocalStoreSingleton USER;

    // 离线数据源
    B_InspectTask_Sql bllOff;

    // 在线业务层
    B_InspectTask bllOn;

    // 当前巡检日期
    Date TASKDATE;

    // 照片数据源
    B_Photo_Sql bllFile;
    // 模块id: 复检照片 (检查项照片为 1001)
    private static int FILE_KIND = 11;

    // 选择日期
    DatePickerDialog dpg;

    // 进度条
    DonutProgress prgBar;

    LinearLayout lnlTopTitle;
    TextView txvTopTitle;

    // 处理扫描二维码
    // 扫描二维码-部件编码
    private static int WIN_MODEL_REQUEST_QR = 0X235;

    // 室内巡检
    private static int WIN_MODEL_REQUEST_In = 0X236;

    LinearLayout fmlScan;

    /**
     * This is the request code for the precinct picker; onActivityResult re-binds when the picker
     * returns.
     */
    private static final int TITLECODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_inspect_desk);
        // Without a chosen precinct, the picker is opened with extra_start_type 2 and this screen
        // finishes.
        int precinctId = LocalStoreSingleton.getInstance().getPrecinctID();
        if (precinctId <= 0) {
            Intent mIntent = new Intent();
            mIntent.setClass(this, SettingPrecinctActivity.class);
            mIntent.putExtra("extra_start_type", 2);
            startActivity(mIntent);
            finish();
        }
        USER = LocalStoreSingleton.getInstance();
        // 直接切当前天
        TASKDATE = new Date();
        // The data sources are created before initView and initData, because bind() reads from
        // bllOff and USER.
        bllOff = new B_InspectTask_Sql(this);
        bllOn = new B_InspectTask();
        bllFile = new B_Photo_Sql(this);
        initView();
        initData();
    }

    private void initView() {

        // the server-side plan list exists for equipment only
        findViewById(R.id.ll_inspection_plan).setVisibility(View.GONE);
        lnlTopTitle = (LinearLayout) findViewById(R.id.lnlTopTitle);
        // the RFID reader's screen finds equipment, parking and quality points, not buildings
        lylt_ss = (LinearLayout) findViewById(R.id.lylt_ss);
        lylt_ss.setVisibility(View.GONE);
        fmlScan = (LinearLayout) findViewById(R.id.fmlScan);
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);

        txvDownCount = (TextView) findViewById(R.id.txvDownCount);
        txvUpCount = (TextView) findViewById(R.id.txvUpCount);

        txvTaskUnCompCount = (TextView) findViewById(R.id.txvTaskUnCompCount);
        txvTaskCompCount = (TextView) findViewById(R.id.txvTaskCompCount);
        txvTaskDoingCount = (TextView) findViewById(R.id.txvTaskDoingCount);

        txvEquipUnCompCount = (TextView) findViewById(R.id.txvEquipUnCompCount);
        txvEquipBugCount = (TextView) findViewById(R.id.txvEquipBugCount);
        txvEquipReCheckCount = (TextView) findViewById(R.id.txvEquipReCheckCount);

        lnlUnCompTask = (LinearLayout) findViewById(R.id.lnlUnCompTask);
        lnlCompTask = (LinearLayout) findViewById(R.id.lnlCompTask);
        lnlDoingTask = (LinearLayout) findViewById(R.id.lnlDoingTask);

        lnlUnCompEquip = (LinearLayout) findViewById(R.id.lnlUnCompEquip);
        lnlBugEquip = (LinearLayout) findViewById(R.id.lnlBugEquip);
        lnlReCheckEquip = (LinearLayout) findViewById(R.id.lnlReCheckEquip);

        lnlDown = (LinearLayout) findViewById(R.id.lnlDown);
        lnlUp = (LinearLayout) findViewById(R.id.lnlUp);
        lnlStat = (LinearLayout) findViewById(R.id.lnlStat);

        prgBar = (DonutProgress) findViewById(R.id.prgBar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This refreshes the counters from the local database only, without a network call. It
        // then registers this activity as the download child, so the upload helper calls its
        // Down_*_Child methods.
        bind(false);
        mHttpUpload.setDownloadImplementsChild(this);
    }

    private void initData() {

        // bind(true) is used only here and after a precinct change; it may query the server when
        // the day has no local tasks.
        bind(true);

        txvTopTitle.setText(LocalStoreSingleton.getInstance().getPrecinctName());

        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 上传中不允许关闭
                if (mHttpUpload != null && mHttpUpload.mUploadState == 1) {
                    ToastUtil.show("正在提交数据,请勿关闭页面");
                    return;
                }
                finish();
            }
        });

        // All the tiles share onClick, which tells them apart by view id.
        lnlTopTitle.setOnClickListener(this);
        fmlScan.setOnClickListener(this);
        lnlUnCompTask.setOnClickListener(this);
        lnlDoingTask.setOnClickListener(this);
        lnlCompTask.setOnClickListener(this);
        lnlUnCompEquip.setOnClickListener(this);
        lnlBugEquip.setOnClickListener(this);
        lnlReCheckEquip.setOnClickListener(this);
        lnlStat.setOnClickListener(this);
        lnlUp.setOnClickListener(this);
        lnlDown.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.fmlScan) {
            Intent mScanIntent = new Intent(this, MipcaActivityCapture.class);
            startActivityForResult(mScanIntent, WIN_MODEL_REQUEST_QR);
        } else if (id == R.id.lnlTopTitle) {
            // 选择小区
            Intent mIntent = new Intent(this, SettingPrecinctActivity.class);
            startActivityForResult(mIntent, TITLECODE);
        } else if (id == R.id.lnlUnCompTask || id == R.id.lnlDoingTask || id == R.id.lnlCompTask) {

            Intent mIntTask = new Intent(this, EquipBuildInspectTaskListActivity.class);
            // Status values passed to the task list are 0 for unfinished, 1 for in progress and 2
            // for finished.
            if (v.getId() == R.id.lnlDoingTask) {

                // 进行中的任务
                mIntTask.putExtra("extra_inspect_status", 1);
            } else if (v.getId() == R.id.lnlCompTask) {

                // 已完成的任务
                mIntTask.putExtra("extra_inspect_status", 2);
            } else {

                // 未完成的任务
                mIntTask.putExtra("extra_inspect_status", 0);
            }
            // The date goes as a yyyy-MM-dd string, the same format bind() uses for its local
            // queries.
            mIntTask.putExtra("extra_task_date",
                    new SimpleDateFormat("yyyy-MM-dd").format(TASKDATE));
            startActivity(mIntTask);
        } else if (id == R.id.lnlUnCompEquip) {
            // 待巡检设备
            Intent mIntEquip = new Intent(this, EquipBuildInspectEquipList.class);
            // These extras are shorts, so the receiving screen must read them with getShortExtra.
            mIntEquip.putExtra("PlanStatus", (short) 0);
            mIntEquip.putExtra("InspectStatus", (short) 0);
            mIntEquip.putExtra("TASKDATE", new SimpleDateFormat("yyyy-MM-dd").format(TASKDATE));
            startActivity(mIntEquip);
        } else if (id == R.id.lnlBugEquip) {
            // 待处理Bug
            Intent mIntBug = new Intent(this, EquipBuildInspectEquipListBug.class);
            mIntBug.putExtra("InspectStatus", (short) 0);
            mIntBug.putExtra("TASKDATE", new SimpleDateFormat("yyyy-MM-dd").format(TASKDATE));
            startActivity(mIntBug);
        } else if (id == R.id.lnlReCheckEquip) {

            // 待复查设备
            Intent mIntRe = new Intent(this, EquipBuildInspectEquipListRecheck.class);
            mIntRe.putExtra("ReCheckStatus", (short) 1);
            mIntRe.putExtra("TASKDATE", new SimpleDateFormat("yyyy-MM-dd").format(TASKDATE));
            startActivity(mIntRe);
        } else if (id == R.id.lnlStat) {

            // 记录统计
            startActivity(MenuUtils.GetWebviewIntent(this, MenuUtils.GetOAMenuUrl(30)));
        } else if (id == R.id.lnlUp) {
            // 上传数据
            ReturnCodeE CodeUp = new ReturnCodeE();
            // Upload starts only when the local database holds results not yet sent; otherwise a
            // toast says there is nothing to upload.
            int upCount = bllOff.plan_GetUpCount(CodeUp);
            if (upCount > 0) {
                mHttpUpload.runRunnableUpload("正在上传巡检结果", 1, FILE_KIND);
            } else {
                toastShow("您没有需要上传的巡检项目", Toast.LENGTH_SHORT);
            }
        } else if (id == R.id.lnlDown) {
            // 下载数据
            downTask();
        }
    }

    /**
     * 下载任务
     **/
    private void downTask() {
        // 检查待上传任务
        ReturnCodeE mCode = new ReturnCodeE();
        // Download is refused while results are pending, because the next step calls
        // task_DeleteAll for this day and user before fetching.
        int upCount = bllOff.plan_GetUpCount(mCode);
        if (upCount > 0) {
            toastShow("你有" + upCount + "条巡检结果需上传，请先上传再下载！", 500);
            txvUpCount.setVisibility(View.VISIBLE);
            txvUpCount.setText("" + upCount);
        } else {

            // 删除数据
            ReturnCodeE ret = bllOff.task_DeleteAll(TASKDATE, USER.getUserId());
            // A positive Code means the delete succeeded. lnlDown stays disabled until onDown_Succ
            // or onDown_Err re-enables it, and lstItem is emptied so leftover items from an
            // earlier run are not saved.
            if (ret.Code > 0) {
                lnlDown.setEnabled(false);
                // 下载开始
                lstItem.clear();
                mHttpUpload.runRunnableDownload("下载任务", 1);
            } else {
                showOpErr(ret);
            }
        }
    }

    @Override
    public void onHttpSuccess(BaseResponseData ret, String apiNumber) {
        super.onHttpSuccess(ret, apiNumber);
        // Build203101 is the reply to the ID-list request that bind(true) sends. The number of IDs
        // is compared with the local plan count for TASKDATE; for example, 5 IDs against 3 local
        // plans shows a badge of 5 and a download prompt.
        if (apiNumber.equals("Build203101")) {
            // This SQL fragment limits the local count to plans whose task date is TASKDATE.
            String preCon = " and Date(a.TaskDate)='" + DataUtils.getDateStrFormat(TASKDATE, "yyyy-MM-dd") + "'";
            ReturnCodeE ret1 = new ReturnCodeE();
            int totalCount = bllOff.plan_GetTotalCount(preCon, ret1);
            int count = ret.Record.size();
            if (txvDownCount != null && count > totalCount) {
                txvDownCount.setText("" + count);
                txvDownCount.setVisibility(View.VISIBLE);
                toastShow("你有" + (count) + "条巡检任务，请下载巡检任务！", Toast.LENGTH_SHORT);
            } else {
                txvDownCount.setVisibility(View.GONE);
                toastShow("你没有巡检任务！", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public List<JSONObject> Down_GetIDList(ReturnCodeE mCode) {

        // 取得ID
        BaseRequestBean bean = bllOn.task_GetIDList(USER.getUserId(),
                DataUtils.getDateStrFormat(TASKDATE, "yyyy-MM-dd HH:mm:ss"));
        // On failure, mCode gets -9010 and the server message, but Record is still returned to the
        // caller.
        BaseResponseData ret = mHttpTask.doSyncRequest(bean);
        if (!ret.isSuccess()) {
            mCode.Code = -9010;
            mCode.Summary = ret.NWErrMsg;
        }
        return ret.Record;

    }

    @Override
    public List<JSONObject> Down_GetList(List<JSONObject> lstIDs, ReturnCodeE mCode) {

        List<IDEntity> lst;
        try {
            // Each JSONObject prints as JSON, so the list's text is a JSON array; if parsing it
            // fails, the list is treated as empty.
            String json = lstIDs.toString();
            lst = JSON.parseArray(json, IDEntity.class);
        } catch (Exception ex) {
            lst = new ArrayList<IDEntity>();
        }
        // ,转成字符串
        String strIDs = "";
        for (IDEntity mItem : lst) {
            // The IDs are joined with commas, e.g. 12, 15 and 20 give "12,15,20".
            strIDs += (strIDs.length() > 0 ? "," : "") + mItem.ID;
        }

        // 取得信息
        BaseRequestBean bean = bllOn
                .task_GetByQuery(new GetListByQueryE(" and a.ID in(" + strIDs + ") and a.PrecinctID=" + LocalStoreSingleton.getInstance().getPrecinctID()));
        BaseResponseData ret = mHttpTask.doSyncRequest(bean);
        if (!ret.isSuccess()) {
            mCode.Code = -9010;
            mCode.Summary = ret.NWErrMsg;
        }

        return ret.Record;

    }

    @Override
    public ReturnCodeE Down_Save(List<JSONObject> lst) {

        String json = lst.toString();
        List<InspectTaskE> listS = JSON.parseArray(json, InspectTaskE.class);
        // There is no fallback here, so a record that fails to parse throws out of this method.
        return bllOff.task_Save(listS);

    }

    @Override
    public void onDown_Succ(String OperationType) {

        // bind
        bind(false);

        toastShow(OperationType, 500);

        // 隐藏进度条
        dialogDismiss();
        // Re-enables the download tile that downTask disabled.
        lnlDown.setEnabled(true);
    }

    @Override
    public void onDown_Err(String err) {
        super.onDown_Err(err);
        lnlDown.setEnabled(true);
    }

    /**
     * Check items gathered by Down_GetList_Child wait here until Down_Save_Child stores them with
     * their plans.
     */
    List<CheckItemInspectE> lstItem = new ArrayList<CheckItemInspectE>();

    @Override
    public List<JSONObject> Down_GetList_Child(List<JSONObject> lstIDs, ReturnCodeE mCode) {
        List<IDEntity> lst;
        try {
            String json = lstIDs.toString();
            lst = JSON.parseArray(json, IDEntity.class);
        } catch (Exception ex) {
            lst = new ArrayList<IDEntity>();
        }

        // ,转成字符串
        String strIDs = "";
        for (IDEntity mItem : lst) {
            strIDs += (strIDs.length() > 0 ? "," : "") + mItem.ID;
        }

        // 取得计划信息
        BaseRequestBean bean = bllOn.plan_GetByQuery(new GetListByQueryE(" and a.TaskID in(" + strIDs + ")"));
        BaseResponseData ret = mHttpTask.doSyncRequest(bean);
        if (!ret.isSuccess()) {
            mCode.Code = -9010;
            mCode.Summary = ret.NWErrMsg;
            return ret.Record;
        }

        // 取得检查项目
        BaseRequestBean itemBean = bllOn.item_GetByQuery(new GetListByQueryE(" and a.TaskID in(" + strIDs + ")"));
        BaseResponseData itemRet = mHttpTask.doSyncRequest(itemBean);
        if (!itemRet.isSuccess()) {
            mCode.Code = -9010;
            mCode.Summary = itemRet.NWErrMsg;
            // When the item request fails, the plan records are still returned, with mCode marking
            // the error.
            return ret.Record;
        }

        List<CheckItemInspectE> lstItemTmp;
        try {
            lstItemTmp = JSON.parseArray(itemRet.Record.toString(), CheckItemInspectE.class);
        } catch (Exception ex) {
            lstItemTmp = new ArrayList<CheckItemInspectE>();
        }

        // addAll keeps items from several child pages until the next Down_Save_Child call.
        lstItem.addAll(lstItemTmp);

        return ret.Record;
    }

    @Override
    public ReturnCodeE Down_Save_Child(List<JSONObject> lst) {
        List<InspectPlanE> listS;
        try {
            String json = lst.toString();
            listS = JSON.parseArray(json, InspectPlanE.class);
        } catch (Exception ex) {
            listS = new ArrayList<InspectPlanE>();
        }
        // Plans and all gathered items are saved together, and the list is then emptied so the
        // next batch starts clean.
        ReturnCodeE ret = bllOff.plan_Save(listS, lstItem);
        lstItem.clear();
        return ret;
    }

    @Override
    public void onDown_Progress_Child(String dicName, int idPageIndex, int idPageSize, int idCount,
            int childPageIndex, int childPageSize, int childCount) {
        // Returning on a zero count avoids dividing by zero below.
        if (idCount <= 0) {
            return;
        }
        // Percent done is the page index times page size, capped at the total; e.g. page 2 of size
        // 50 with 120 IDs gives 100*100/120 = 83%. The plan percentage is also divided by the ID
        // count.
        int idPer = idPageIndex * idPageSize;
        int childPer = childPageIndex * childPageSize;
        showLoadingMessage(dicName + "，共" + idCount + "条，已完成"
                + (idPer > idCount ? idCount : idPer) * 100 / idCount + "%"
                + "\n下载计划，已完成"
                + (childPer > idCount ? idCount : childPer) * 100 / idCount
                + "%", false, false);
    }

    private void bind(boolean downOne) {
        ReturnCodeE Code = new ReturnCodeE();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Code is reused by all three local reads below, and each read overwrites the previous
        // result.
        InspectTaskE_Sum mSum = bllOff.task_GetSumInfo(format.format(TASKDATE), USER.getUserId(), Code);
        if (Code.Code <= 0) {
            toastShow("任务数据读取失败！原因：" + Code.Summary, 500);
        }
        // A null result is replaced by an empty sum, so the counters show its defaults.
        if (mSum == null) {
            mSum = new InspectTaskE_Sum();
        }
        txvTaskUnCompCount.setText("" + mSum.UnCompCount);
        txvTaskCompCount.setText("" + mSum.CompCount);
        txvTaskDoingCount.setText("" + mSum.DoingCount);
        // When there are no local tasks and downOne is set, the server's ID list is requested
        // without waiting; the answer lands in onHttpSuccess as Build203101.
        if (mSum.TotalCount <= 0) {
            if (downOne) {
                BaseRequestBean bean = bllOn.task_GetIDList(USER.getUserId(),
                        DataUtils.getDateStrFormat(TASKDATE, "yyyy-MM-dd HH:mm:ss"));
                mHttpTask.doRequest(bean);
            }
        } else {
            txvDownCount.setVisibility(View.GONE);
        }

        InspectPlanE_Sum mSumEquip = bllOff.plan_GetSumInfo(format.format(TASKDATE), USER.getUserId(),
                Code);
        if (Code.Code <= 0) {
            toastShow("任务数据读取失败！原因：" + Code.Summary, 500);
        }
        if (mSumEquip == null) {
            mSumEquip = new InspectPlanE_Sum();
        }

        txvEquipUnCompCount.setText("" + mSumEquip.UnCompCount);
        txvEquipReCheckCount.setText("" + mSumEquip.ReCheckCount);
        txvEquipBugCount.setText("" + mSumEquip.BugCount);

        prgBar.setMax(100);
        int tmpB = 0;
        if (mSumEquip.TotalCount != 0) {
            // The completion ratio is rounded half up, e.g. 2 of 3 done gives 66.67, shown as 67%;
            // a total of 0 leaves it at 0.
            tmpB = new BigDecimal(100f * mSumEquip.CompCount / mSumEquip.TotalCount)
                    .setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        }
        prgBar.setProgress(tmpB);
        prgBar.setText(tmpB + "%");
        // 待上传
        int upCount = bllOff.plan_GetUpCount(Code);
        if (upCount > 0) {
            txvUpCount.setVisibility(View.VISIBLE);
            txvUpCount.setText(upCount > 100 ? "99" : ("" + upCount));
        } else {
            txvUpCount.setVisibility(View.GONE);
        }
    }

    @Override
    public List Upload_GetList(ReturnCodeE mCode) {

        GetListByQueryE param = new GetListByQueryE();
        // Only rows not yet uploaded that belong to the current user are collected.
        param.Condition = " and a.IsUpLoad=0 and b.TaskUserID=" + LocalStoreSingleton.getInstance().getUserId();
        return bllOff.EquipInspect_Upload(param);
    }

    /**
     * Holds the item-save responses from Upload_Do; Upload_GetFileList and Upload_CallBack read
     * them afterwards.
     */
    List<BaseResponseData> lstItemS = new ArrayList<BaseResponseData>();

    @Override
    public BaseResponseData Upload_Do(List lst) {
        // 先提交巡检项目
        lstItemS.clear();
        List<CheckItemInspectE_Save> lstItemSave = new ArrayList<CheckItemInspectE_Save>();
        for (Object obj : lst) {
            // 取得计划
            InspectPlanE_Save saveE = (InspectPlanE_Save) obj;
            // The check items of every plan in the batch are sent in one request before the plans;
            // the caller gets the plan-save response.
            for (CheckItemInspectE_Save item : saveE.lstCheck_Save) {
                lstItemSave.add(item);
            }
        }
        BaseRequestBean itemBean = bllOn.item_Save(lstItemSave);
        BaseResponseData itemRet = mHttpTask.doSyncRequest(itemBean);
        lstItemS.add(itemRet);
        // 后提交计划
        BaseRequestBean bean = bllOn.plan_Save(lst);

        return mHttpTask.doSyncRequest(bean);
    }

    @Override
    public List<PhotoE> Upload_GetFileList(List lst, int statusCode, ReturnCodeE mCode) {
        /* 取得返回的ClientID */
        String clientIDs = "";
        List<String> args = new ArrayList<>();
        boolean allSucc = true;
        for (BaseResponseData retItem : lstItemS) {
            List<JSONObject> jsonList = retItem.Record;
            // Any response code other than "000", "0000" or "00000" marks the batch as failed.
            if (!retItem.NWRespCode.equals("000") && !retItem.NWRespCode.equals("0000") && !retItem.NWRespCode.equals("00000")) {
                allSucc = false;
            }
            if (jsonList != null && jsonList.size() > 0) {
                for (int i = 0; i < jsonList.size(); i++) {
                    JSONObject jsonObj = jsonList.get(i);
                    // Each returned ClientID becomes a bound argument for the photo query, in the
                    // same order as the placeholders.
                    Integer ClientID = jsonObj.getInteger("ClientID");
                    // Each ID is a "?" written with a leading comma, and the first comma is removed
                    // below. For example, ",?,?" becomes "?,?".
                    clientIDs += ",?";
                    args.add(String.valueOf(ClientID));
                }
            }
        }

        List<PhotoE> listAll = new ArrayList<PhotoE>();
        // A length above 1 means at least one ",?" was added.
        if (clientIDs.length() > 1) {
            clientIDs = clientIDs.substring(1, clientIDs.length());
            // FILE_KIND is added last because it binds to the final "?" in "FileKind in(1001,?)";
            // two IDs give the arguments [id1, id2, "11"].
            args.add(String.valueOf(FILE_KIND));
            listAll = bllFile.GetByQuery(
                    " and ClientTableID in(" + clientIDs + ") and FileKind in(1001,?) and IsUpload=0 ",
                    args.toArray(new String[0]), mCode);
            try {
                // The loop runs backwards so removing by index does not skip the next element.
                for (int i = listAll.size() - 1; i >= 0; i--) {
                    PhotoE p = listAll.get(i);
                    File file = new File(p.FileName);
                    LogUtil.d("fileName = " + p.FileName);
                    if (!file.exists()) {
                        // 文件被删除，跳过上传
                        LogUtil.d("移除文件 = " + p.FileName);
                        listAll.remove(i);
                    }
                }
            } catch (Exception ex) {
            }
        } else {
            // 提交失败 但是并有返回clientID
            if (!allSucc) {
                // This reports failure only when no ClientID came back and some response failed.
                // If every response succeeded, an empty list is returned and mCode is left as it
                // was.
                mCode.Code = -1;
                mCode.Summary = "上传失败，请检查网络！";
            }
        }
        return listAll;
    }

    @Override
    public ReturnCodeE Upload_CallBack(List lst) {

        // Local rows are marked using both the uploaded plans and the item responses kept from
        // Upload_Do.
        return bllOff.UploadCallback(lst, lstItemS);

    }

    @Override
    public void onUpload_Succ(String OperationType) {
        toastShow(OperationType, 500);
        // The counters are refreshed after upload so the pending badge reflects the rows just
        // sent.
        bind(false);
        // 隐藏进度条
        dialogDismiss();
    }

    @Override
    public void onBackPressed() {
        // This blocks the back key during upload, the same way the top back button does.
        if (mHttpUpload != null && mHttpUpload.mUploadState == 1) {
            ToastUtil.show("正在提交数据,请勿关闭页面");
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WIN_MODEL_REQUEST_QR && resultCode == Activity.RESULT_OK) {
            doAfterScanQrCode(EquipBuildInspectDesk.this, data, bllOff, TASKDATE);
        }
        // Any result from the precinct picker other than cancel reloads the title and counters,
        // and may query the server.
        if (requestCode == TITLECODE && resultCode != RESULT_CANCELED) {
            txvTopTitle.setText(LocalStoreSingleton.getInstance().getPrecinctName());
            bind(true);
        }
    }

    /**
     * Static so other screens can reuse it. The scanned text has the prefix "YGCSS" removed and is
     * split on "∝": a building's code has 5 parts, "@3" first and the building ID second. Anything
     * else shows a format error.
     */
    public static void doAfterScanQrCode(Activity context, Intent data, B_InspectTask_Sql bllOff, Date TASKDATE) {
        // 扫描成功
        String strEquipCode = data.getStringExtra("result").replace("YGCSS", "");;

        // For example, a text of five parts with "@3" first and "123" second gives building ID
        // 123.
        String[] arr = strEquipCode.split("∝");
        long equipId;
        if (arr.length == 5 && arr[0].equals("@3")) {
            try {
                // A second part that is not a number shows the same format error as a wrong part
                // count.
                equipId = Long.valueOf(arr[1]);
            } catch (Exception ex) {
                Toast.makeText(context, "二维码格式不正确:" + strEquipCode, Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(context, "二维码格式不正确:" + strEquipCode, Toast.LENGTH_SHORT).show();
            return;
        }

        String dateStr = DataUtils.getDateStrFormat(TASKDATE, "yyyy-MM-dd");
        GetListByQueryE param = new GetListByQueryE();
        // Counts today's plans for this user whose ParentID is the scanned building; a count above
        // zero sends the user to the room list.
        param.Condition = " and Date(b.TaskDate)='" + dateStr + "' and b.TaskUserID="
                + LocalStoreSingleton.getInstance().getUserId() + " and a.ParentID=" + equipId;
        ReturnCodeE ret1 = new ReturnCodeE();
        int count = bllOff.plan_GetCountByQuery(param, ret1);

        Intent mIntItem = new Intent();
        // The two branches differ only in priority. The first prefers the room list whenever count
        // is positive; the second prefers the building's own plan and uses count only when that
        // plan is absent.
        if (GlobalApplication.getInstance().isYangGuangCheng(context)) {
            // 阳光城
            InspectPlanE mEquip = bllOff.plan_GetByEquipID(equipId, new ReturnCodeE());
            if (count > 0) {
                // 室内
                mIntItem.setClass(context, EquipBuildInspectEquipHouseList.class);
                mIntItem.putExtra("EquipHouseID", equipId);
                mIntItem.putExtra("TASKDATE", dateStr);
                // The result comes back under WIN_MODEL_REQUEST_In, which onActivityResult here
                // does not handle.
                context.startActivityForResult(mIntItem, WIN_MODEL_REQUEST_In);
            } else if (mEquip == null) {
                Toast.makeText(context, "你尚未下载巡检任务或此楼栋暂不需巡检！", Toast.LENGTH_SHORT).show();
            } else {
                // 非室内
                mIntItem.setClass(context, EquipBuildInspectItemList.class);
                mIntItem.putExtra("EquipID", equipId);
                mIntItem.putExtra("EquipCode", mEquip.BuildCode);
                mIntItem.putExtra("EquipName", mEquip.BuildName);
                mIntItem.putExtra("TASKDATE", dateStr);
                mIntItem.putExtra("OperationType", mEquip.OperationType);
                context.startActivityForResult(mIntItem, WIN_MODEL_REQUEST_In);
            }

        } else {
            // 其它小区
            InspectPlanE mEquip = bllOff.plan_GetByEquipID(equipId, new ReturnCodeE());
            if (mEquip == null) {
                // 非巡检设备
                if (count > 0) {
                    // 室内
                    mIntItem.setClass(context, EquipBuildInspectEquipHouseList.class);
                    mIntItem.putExtra("EquipHouseID", equipId);
                    mIntItem.putExtra("TASKDATE", dateStr);
                    context.startActivityForResult(mIntItem, WIN_MODEL_REQUEST_In);
                } else {
                    // 非下载的
                    Toast.makeText(context, "你尚未下载巡检任务或此楼栋暂不需巡检！", Toast.LENGTH_SHORT).show();
                }
            } else {
                // 非室内
                mIntItem.setClass(context, EquipBuildInspectItemList.class);
                mIntItem.putExtra("EquipID", equipId);
                mIntItem.putExtra("EquipCode", mEquip.BuildCode);
                mIntItem.putExtra("EquipName", mEquip.BuildName);
                mIntItem.putExtra("TASKDATE", dateStr);
                mIntItem.putExtra("OperationType", mEquip.OperationType);
                context.startActivityForResult(mIntItem, WIN_MODEL_REQUEST_In);
            }
        }

    }

}
