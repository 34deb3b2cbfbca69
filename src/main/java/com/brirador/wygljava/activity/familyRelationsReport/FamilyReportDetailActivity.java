/*
 * Keeps the whole report in one FamilyDetailAll held in `report`. In edit mode it is read from a
 * local draft or created fresh. Tapping a part sends the entire report to FamilyReportAddActivity,
 * and a RESULT_OK reply replaces it. bindData then redraws the header and the row count of each
 * part. Server replies come back through onHttpSuccess, which tells them apart by API name.
 * isChanged records a successful local save, so that leaving the screen can tell the caller to
 * reload.
 */
package com.brirador.wygljava.activity.familyRelationsReport;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.familyReport.FamilyReportAbout;
import com.brirador.wygljava.agent.data.bean.familyReport.FamilyReportAbout_Sql;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailAll;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailInvestmentFamilyE;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailInvestmentMeE;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailJobCompeteE;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailJobFamilyE;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyDetailJobMeE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.List;
import java.util.UUID;

/**
 * 任职投资申报: one report with its five parts. "TYPE" 1 is a new report or a draft kept on this
 * device ("GUID"): each part is filled in on FamilyReportAddActivity, the report can be kept as a
 * draft or submitted (OA_addFamilyRelation, which drops the draft) and RESULT_OK tells the list to
 * reload. "TYPE" 2 shows a submitted report ("ID", OA_getFamilyRelationByID) without changes.
 */
public class FamilyReportDetailActivity extends BaseActivity {

    /**
     * The request code for the part editor; onActivityResult acts only on this code.
     */
    private static final int EDIT_PART = 1;
    /** The parts in the order of the form, with the part numbers FamilyReportAddFragment uses. */
    private static final int[] PART_VIEWS = {R.id.lnlJobMe, R.id.lnlInvestMe, R.id.lnlJobFamily,
            R.id.lnlInvestFamily, R.id.lnlJobCompete};
    private static final int[] PART_COUNTS = {R.id.txvJobMeCount, R.id.txvInvestMeCount,
            R.id.txvJobFamilyCount, R.id.txvInvestFamilyCount, R.id.txvJobCompeteCount};
    /**
     * PART_VIEWS, PART_COUNTS and PART_TYPES line up by index; for example, index 1 taps
     * lnlInvestMe and opens part type 1.
     */
    private static final int[] PART_TYPES = {3, 1, 4, 2, 5};

    private TextView txvCreateUserName, txvDepartmentName, txvCreateDateTime;
    private Button btnSaveDraft, btnSubmit;

    /**
     * True only for TYPE 1, or when TYPE is missing, because it defaults to 1.
     */
    private boolean isEditable;
    /**
     * Null until the data is loaded; in view mode this lasts until the server replies, and part
     * taps are ignored meanwhile.
     */
    private FamilyDetailAll report;
    private FamilyReportAbout_Sql bllOff;
    /**
     * Set only by a draft save that succeeds; read on back.
     */
    private boolean isChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_familyreport_detail);
        bllOff = FamilyReportAbout_Sql.getInstance(this);
        isEditable = getIntent().getIntExtra("TYPE", 1) == 1;
        initView();
        initData();
    }

    private void initView() {
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.hometitle);
        titleBar.setCenterTitle("任职投资申报");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
            @Override
            public void onAction() {
                onBackPressed();
            }
        });
        txvCreateUserName = (TextView) findViewById(R.id.txvCreateUserName);
        txvDepartmentName = (TextView) findViewById(R.id.txvDepartmentName);
        txvCreateDateTime = (TextView) findViewById(R.id.txvCreateDateTime);
        btnSaveDraft = (Button) findViewById(R.id.btnSaveDraft);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        // The draft and submit buttons are hidden in view mode.
        findViewById(R.id.lnlAction).setVisibility(isEditable ? View.VISIBLE : View.GONE);

        for (int i = 0; i < PART_VIEWS.length; i++) {
            final int type = PART_TYPES[i];
            findViewById(PART_VIEWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (report == null) {
                        return;
                    }
                    Intent intent = new Intent(FamilyReportDetailActivity.this, FamilyReportAddActivity.class);
                    // Tells the editor whether it may save: 1 in edit mode, 0 in view mode; the
                    // editor still opens in both.
                    intent.putExtra("ISNEEDSAVE", isEditable ? 1 : 0);
                    intent.putExtra("TYPE", type);
                    // The full report is passed, not just one part, and the editor's reply is
                    // taken back as a full FamilyDetailAll.
                    intent.putExtra("DATA", report);
                    startActivityForResult(intent, EDIT_PART);
                }
            });
        }
        btnSaveDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReturnCodeE rc = saveDraft();
                // A negative Code means the save failed, and its Summary is shown instead of the
                // success text.
                toastShow(rc.Code < 0 ? rc.Summary : "已保存到本机", Toast.LENGTH_SHORT);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void initData() {
        // View mode fetches the report by ID and returns, leaving binding to onHttpSuccess.
        if (!isEditable) {
            showLoadingMessage();
            FamilyReportAbout bll = new FamilyReportAbout();
            BaseRequestBean requestBean = new BaseRequestBean();
            requestBean.t = bll;
            // A missing ID is sent as "0".
            requestBean.Data = bll.getDataDetail(String.valueOf(getIntent().getLongExtra("ID", 0)));
            mHttpTask.doRequest(requestBean);
            return;
        }
        String guid = getIntent().getStringExtra("GUID");
        if (!TextUtils.isEmpty(guid)) {
            report = bllOff.read(guid);
        }
        // This covers both no GUID and a GUID whose draft read gives null; either way a fresh
        // report is started.
        if (report == null) {
            LocalStoreSingleton store = LocalStoreSingleton.getInstance();
            report = new FamilyDetailAll();
            // The random GUID is the key for saving this draft and for deleting it after a submit.
            report.GUID = UUID.randomUUID().toString();
            report.CreateUserID = store.getUserId();
            report.CreateUserName = store.getUserName();
            String departmentID = store.getDepartmentID();
            // Only a non-empty, all-digit ID is parsed; for example, "12" gives 12, while "" or
            // "A1" gives 0.
            report.DepartmentID = !TextUtils.isEmpty(departmentID) && TextUtils.isDigitsOnly(departmentID) ? Integer.parseInt(departmentID) : 0;
            report.DepartmentName = store.getDepartmentName();
            report.CreateDateTime = DataUtils.getNowToFormatLong();
        }
        bindData();
    }

    private void bindData() {
        txvCreateUserName.setText(report.CreateUserName);
        txvDepartmentName.setText(report.DepartmentName);
        txvCreateDateTime.setText(report.CreateDateTime);
        // These counts follow PART_COUNTS order; for example, two rows in personalInvestList show
        // "2项" in txvInvestMeCount.
        int[] counts = {size(report.personalOutOfficeList), size(report.personalInvestList),
                size(report.familyInOfficeList), size(report.familyInvestList), size(report.familyOutOfficeList)};
        for (int i = 0; i < PART_COUNTS.length; i++) {
            ((TextView) findViewById(PART_COUNTS[i])).setText(counts[i] + "项");
        }
    }

    /**
     * A null list counts as 0 rows.
     */
    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /** Keeps the report on this device; its rows point at it through DetailGUID. */
    private ReturnCodeE saveDraft() {
        // Every row is stamped again before each save, so rows added by the part editor since the
        // last save carry the GUID too.
        for (FamilyDetailJobMeE e : report.personalOutOfficeList) e.DetailGUID = report.GUID;
        for (FamilyDetailInvestmentMeE e : report.personalInvestList) e.DetailGUID = report.GUID;
        for (FamilyDetailJobFamilyE e : report.familyInOfficeList) e.DetailGUID = report.GUID;
        for (FamilyDetailInvestmentFamilyE e : report.familyInvestList) e.DetailGUID = report.GUID;
        for (FamilyDetailJobCompeteE e : report.familyOutOfficeList) e.DetailGUID = report.GUID;
        ReturnCodeE rc = bllOff.save(report);
        // isChanged is set only on success, so a failed save does not make back report a change.
        if (rc.Code >= 0) {
            isChanged = true;
        }
        return rc;
    }

    /**
     * Sends the report exactly as it is in memory, without saving a draft first; the reply is
     * handled in onHttpSuccess.
     */
    private void submit() {
        showLoadingMessage("正在提交", false, false);
        FamilyReportAbout bll = new FamilyReportAbout();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bll;
        requestBean.Data = bll.SaveDataDetail(report);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String api) {
        super.onHttpSuccess(response, api);
        // Replies for any other API are left to super only.
        if ("OA_getFamilyRelationByID".equals(api)) {
            List<JSONObject> records = response.Record;
            // With no record, report stays null, so part taps keep doing nothing.
            if (records == null || records.isEmpty()) {
                toastShow("该申报不存在", Toast.LENGTH_SHORT);
                return;
            }
            // The first record goes through JSON text to become a FamilyDetailAll.
            report = JSON.parseObject(records.get(0).toJSONString(), FamilyDetailAll.class);
            bindData();
        } else if ("OA_addFamilyRelation".equals(api)) {
            // Submitted: the draft is no longer needed.
            bllOff.delete(report.GUID);
            toastShow("提交成功", Toast.LENGTH_SHORT);
            // Set before finish so the caller receives it.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In view mode a reply from the editor is ignored, so the shown report never changes.
        if (requestCode == EDIT_PART && resultCode == RESULT_OK && isEditable) {
            FamilyDetailAll edited = (FamilyDetailAll) data.getSerializableExtra("DATA");
            // A null DATA keeps the current report.
            if (edited != null) {
                report = edited;
                bindData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Edits that were never saved as a draft do not set RESULT_OK.
        if (isChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
