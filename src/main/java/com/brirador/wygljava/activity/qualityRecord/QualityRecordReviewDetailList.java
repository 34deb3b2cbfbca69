/*
 * Shows the checked items of one record in a list whose mode comes from two intent flags. In
 * review mode the items live in the device table behind bllOff: server rows are stored there, an
 * edited item returned from the review screen is written there, and after each store or edit the
 * list is reread from that table through readLocal. Submitting goes through the upload callbacks:
 * Upload_GetList collects the unsent reviews, Upload_Do sends them, Upload_GetFileList finds their
 * photos and Upload_CallBack hands the result to bllOff. In the initiate modes the list is
 * read-only and comes straight from the server.
 */
package com.brirador.wygljava.activity.qualityRecord;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.qualityRecord.B_QualityRecord;
import com.brirador.wygljava.agent.data.bean.qualityRecord.B_QualityRecord_Review_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordReviewDetailE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordReviewE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.PublicFunction;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 质检明细: the checked items of one quality record ("QualityRecordReviewE").
 * <p>
 * From the review list the items are kept on this device (6402, QualityRecord_Review_Detail):
 * each one is reviewed on QualityRecordReviewItemMainActivity and stored here, then the reviews
 * and their photos (kind 94) are submitted (6403) and the record is marked reviewed; RESULT_OK
 * tells the list to reload. Opened to start a rectification ("extra_initiate_rectify"; the
 * review half of that menu with "extra_initiate_rectify_review"), the items (6406, or 6402 for the
 * review half) are shown read-only on QualityRecordReviewItemMain2Activity and the rectifiers are
 * appointed on QualityRecordAppointRectifyUserActivity.
 */
public class QualityRecordReviewDetailList extends BaseActivityUpload {

    /**
     * Request codes that onActivityResult uses to tell the review screen's result from the appoint
     * screen's.
     */
    private static final int REVIEW_ITEM = 1, APPOINT_USER = 2;
    /** kind of the review photos, as QualityReviewItemReCheckFragment stores them */
    private static final short FILE_KIND = 94;

    private TextView txvDepartmentName, txvQualityCheckStandardName, txvNoDetail;
    private ListView lsvDetail;
    private Button btnSubmit;

    /**
     * Required extra; when it is null onCreate stops after initView, so the screen shows only its
     * empty layout.
     */
    private QualityRecordReviewE record;
    /**
     * isInitiate makes the screen read-only. isInitiateReview only matters together with it: it
     * chooses the 6402 item request instead of 6406 and hides the appoint button.
     */
    private boolean isInitiate, isInitiateReview;
    /**
     * Backing list of the adapter; bindList refills it in place so the adapter keeps pointing at
     * the same list.
     */
    private List<QualityRecordReviewDetailE> lstDetail = new ArrayList<>();
    private DetailAdapter adapter;
    private B_QualityRecord_Review_Sql bllOff;
    private B_QualityRecord bll = new B_QualityRecord();
    /**
     * Set when the appoint screen returns, whatever its result, and turned into RESULT_OK on back.
     */
    private boolean isChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_qualityrecord_review_detail_list);
        record = (QualityRecordReviewE) getIntent().getSerializableExtra("QualityRecordReviewE");
        isInitiate = getIntent().getBooleanExtra("extra_initiate_rectify", false);
        isInitiateReview = getIntent().getBooleanExtra("extra_initiate_rectify_review", false);
        bllOff = new B_QualityRecord_Review_Sql(this);
        // Runs before the null check so the title bar's back button works even when the record
        // extra is missing.
        initView();
        if (record == null) {
            toastShow("参数错误！", Toast.LENGTH_SHORT);
            return;
        }
        initData();
    }

    private void initView() {
        HomeTitleBar titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle(isInitiate ? "发起整改" : "整改复查");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
            @Override
            public void onAction() {
                onBackPressed();
            }
        });
        if (isInitiate && !isInitiateReview) {
            titleBar.setRightBtnVisibleBC(View.VISIBLE);
            titleBar.setRightBtnBCText("指定整改人");
            titleBar.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
                @Override
                public void onAction() {
                    Intent intent = new Intent(QualityRecordReviewDetailList.this, QualityRecordAppointRectifyUserActivity.class);
                    intent.putExtra(QualityRecordAppointRectifyUserActivity.EXTRA_QUALITY_RECORD_ID, record.ID);
                    startActivityForResult(intent, APPOINT_USER);
                }
            });
        }
        txvDepartmentName = (TextView) findViewById(R.id.txvDepartmentName);
        txvQualityCheckStandardName = (TextView) findViewById(R.id.txvQualityCheckStandardName);
        txvNoDetail = (TextView) findViewById(R.id.txvNoDetail);
        lsvDetail = (ListView) findViewById(R.id.lsvDetail);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        // Submitting only exists in review mode; the initiate modes have nothing to send.
        btnSubmit.setVisibility(isInitiate ? View.GONE : View.VISIBLE);

        adapter = new DetailAdapter(lstDetail);
        lsvDetail.setAdapter(adapter);
        lsvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so the position indexes lstDetail directly.
                openItem(lstDetail.get(position));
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
        txvDepartmentName.setText(record.DepartmentName);
        txvQualityCheckStandardName.setText(record.QualityCheckStandardName);
        if (!isInitiate) {
            // Reviews made here stay on the device until they are submitted, so the stored items
            // come first; the server is asked only for a record not yet on the device.
            List<QualityRecordReviewDetailE> local = readLocal();
            // When the device is offline and has nothing stored, the empty local list is shown
            // with txvNoDetail instead of sending a request.
            if (!local.isEmpty() || !PublicFunction.IsNetworkEnabled(this)) {
                bindList(local);
                return;
            }
        }
        showLoadingMessage();
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bll;
        // Only the rectify-start half uses the rectification request (6406). Review mode and the
        // review half of the initiate menu both use 6402; for example isInitiate=true with
        // isInitiateReview=true gives 6402.
        requestBean.Data = isInitiate && !isInitiateReview ? bll.getQualityRecordRectifywDetail(record.ID)
                : bll.getQualityRecordReviewDetail(record.ID);
        // Asynchronous; the rows arrive in onHttpSuccess.
        mHttpTask.doRequest(requestBean);
    }

    private List<QualityRecordReviewDetailE> readLocal() {
        // record.ID is a number concatenated into the filter, limiting the stored items to this
        // record.
        return bllOff.GetByQueryDetail(new GetListByQueryE(" and a.RecordID = " + record.ID), new ReturnCodeE());
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String api) {
        super.onHttpSuccess(responseData, api);
        // Other responses, such as those of the upload, are left to the base class.
        if (!"6402".equals(api) && !"6406".equals(api)) {
            return;
        }
        List<QualityRecordReviewDetailE> list = new ArrayList<>();
        if (responseData.Record != null) {
            for (Object row : responseData.Record) {
                // Each row is a fastjson object turned back into text and parsed as the entity
                // type.
                list.add(JSON.parseObject(((JSONObject) row).toJSONString(), QualityRecordReviewDetailE.class));
            }
        }
        // In review mode the server rows are stored first and then reread, so the list carries the
        // device's state such as IsUpload. If storing fails the error is shown, and the list still
        // comes from the device table. An empty server result is not stored and shows the empty
        // label.
        if (!isInitiate && !list.isEmpty()) {
            ReturnCodeE rc = bllOff.saveQualityRecordReviewDetail(list, record, new ReturnCodeE());
            if (rc.Code < 0) {
                toastShow(rc.Summary, Toast.LENGTH_SHORT);
            }
            list = readLocal();
        }
        bindList(list);
    }

    /**
     * Shared by every load path; it toggles the empty label along with the data.
     */
    private void bindList(List<QualityRecordReviewDetailE> list) {
        lstDetail.clear();
        lstDetail.addAll(list);
        adapter.notifyDataSetChanged();
        txvNoDetail.setVisibility(lstDetail.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openItem(QualityRecordReviewDetailE detail) {
        // Read-only modes open the detail view without waiting for a result.
        if (isInitiate) {
            Intent intent = new Intent(this, QualityRecordReviewItemMain2Activity.class);
            intent.putExtra(QualityRecordReviewItemMain2Activity.EXTRA_QUALITY_RECORD_REVIEW_DETAIL, detail);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(this, QualityRecordReviewItemMainActivity.class);
        intent.putExtra("QualityRecordReviewDetailE", detail);
        intent.putExtra("DepartmentName", record.DepartmentName);
        intent.putExtra("ID", detail.ID);
        // The review screen returns the edited item under the same extra key, handled in
        // onActivityResult.
        startActivityForResult(intent, REVIEW_ITEM);
    }

    /** Sends the reviews made on this device, with their photos. */
    private void submit() {
        for (QualityRecordReviewDetailE detail : lstDetail) {
            // The upload starts only if at least one item is still unsent; the items themselves
            // are collected again in Upload_GetList.
            if (detail.IsUpload == 0) {
                mHttpUpload.runRunnableUpload("正在提交复查", 50, FILE_KIND);
                return;
            }
        }
        toastShow("没有需要提交的复查", Toast.LENGTH_SHORT);
    }

    @Override
    public List Upload_GetList(ReturnCodeE code) {
        List<QualityRecordReviewDetailE.ReviewDetailSaveE> list = new ArrayList<>();
        for (QualityRecordReviewDetailE detail : lstDetail) {
            // Only items with IsUpload 0 are sent. ReviewDetailSaveE is an inner class, so it is
            // created through its detail.
            if (detail.IsUpload == 0) {
                QualityRecordReviewDetailE.ReviewDetailSaveE save = detail.new ReviewDetailSaveE();
                save.ID = detail.ID;
                save.IsReviewedPass = detail.IsReviewedPass;
                save.ReviewResult = detail.ReviewResult;
                list.add(save);
            }
        }
        return list;
    }

    @Override
    public BaseResponseData Upload_Do(List list) {
        // Sends the given save entries in one synchronous request built by bll.
        return mHttpTask.doSyncRequest(bll.saveQualityRecordReviewDetail(list));
    }

    @Override
    public List<PhotoE> Upload_GetFileList(List list, int fileKind, ReturnCodeE code) {
        StringBuilder marks = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (Object item : list) {
            // Adds one placeholder per item and passes the IDs as arguments. For example, two
            // items with IDs 7 and 9 give in(?,?) with the arguments 7 and 9, followed by the file
            // kind.
            marks.append(marks.length() > 0 ? ",?" : "?");
            args.add(String.valueOf(((QualityRecordReviewDetailE.ReviewDetailSaveE) item).ID));
        }
        // The file kind is added last because its placeholder follows the list in the query.
        args.add(String.valueOf(fileKind));
        // Selects only photos still marked unsent whose ClientTableID is one of the submitted
        // detail IDs.
        return new B_Photo_Sql(this).GetByQuery(" and a.IsUpload=0 and a.ClientTableID in(" + marks
                + ") and FileKind=?", args.toArray(new String[0]), code);
    }

    @Override
    public ReturnCodeE Upload_CallBack(List list) {
        // Device-side bookkeeping after the upload is left to bllOff, which also gets the record.
        return bllOff.Callback_Upload(list, record);
    }

    @Override
    public void onUpload_Succ(String desc) {
        toastShow("提交成功", Toast.LENGTH_SHORT);
        dialogDismiss();
        // RESULT_OK makes the opener reload its list.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed review that comes with data is stored. The entity is written to the
        // device and the list reread, so its state label changes to the unsent review result.
        if (requestCode == REVIEW_ITEM && resultCode == RESULT_OK && data != null) {
            QualityRecordReviewDetailE detail = (QualityRecordReviewDetailE) data.getSerializableExtra("QualityRecordReviewDetailE");
            if (detail != null) {
                ReturnCodeE rc = bllOff.updateQualityRecordReviewDetail(detail, new ReturnCodeE());
                if (rc.Code < 0) {
                    toastShow(rc.Summary, Toast.LENGTH_SHORT);
                }
                bindList(readLocal());
            }
        } else if (requestCode == APPOINT_USER) {
            isChanged = true;
        }
    }

    @Override
    public void onBackPressed() {
        // The title bar's back button also comes here, so both ways out report the change.
        if (isChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    private class DetailAdapter extends ArrayAdapter<QualityRecordReviewDetailE> {

        DetailAdapter(List<QualityRecordReviewDetailE> list) {
            // Resource 0 because getView inflates its own row layout.
            super(QualityRecordReviewDetailList.this, 0, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.basic_list_item_qualityrecord_review_detail, parent, false);
            }
            QualityRecordReviewDetailE item = getItem(position);
            ((TextView) convertView.findViewById(R.id.txvIdx)).setText(String.valueOf(position + 1));
            ((TextView) convertView.findViewById(R.id.txvItemName)).setText(item.ItemName);
            ((TextView) convertView.findViewById(R.id.txvAncestorName)).setText(item.AncestorName);
            TextView txvState = (TextView) convertView.findViewById(R.id.txvState);
            // Initiate modes show the original check result. Review mode shows the pending review
            // for unsent items, and otherwise whether the item can be reviewed yet; for example
            // IsUpload 0 with IsReviewedPass 1 gives 复查合格(未提交).
            if (isInitiate) {
                txvState.setText(item.IsPass == 1 ? "合格" : "不合格");
                txvState.setTextColor(Color.parseColor(item.IsPass == 1 ? "#43A047" : "#E53935"));
            } else if (item.IsUpload == 0) {
                txvState.setText(item.IsReviewedPass == 1 ? "复查合格(未提交)" : "复查不合格(未提交)");
                txvState.setTextColor(Color.parseColor("#F9A825"));
            } else {
                txvState.setText(item.IsExpired == 1 ? "可复查" : "待整改");
                txvState.setTextColor(Color.parseColor(item.IsExpired == 1 ? "#1E88E5" : "#999999"));
            }
            return convertView;
        }
    }
}
