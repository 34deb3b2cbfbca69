/*
 * Shows the basic details of one audit item and lets the current user act on it from a bottom
 * button bar. On view creation it binds the widgets, reads the item ID from the hosting
 * AuditDetailActivity and sends a detail request. onHttpSuccess parses the reply into auditDetail
 * and bindData fills the views, loading photo ID lists on a thread pool and posting grid updates
 * back through mHandler. The delay, comment and delete actions are sent through mHttpTask.
 * Revise-done instead goes through the BaseFragmentUpload pipeline via the Upload_* callbacks.
 * After an action succeeds, the detail is reloaded and the activity's process view is refreshed;
 * response code "6610" closes the activity instead.
 */
package com.brirador.wygljava.fragment.Audit;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.audit.AuditDetailActivity;
import com.brirador.wygljava.adapter.GridHttpImgAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo;
import com.brirador.wygljava.agent.data.bean.audit.B_Audit;
import com.brirador.wygljava.agent.data.entity.audit.AuditActionCommentE;
import com.brirador.wygljava.agent.data.entity.audit.AuditActionDelayE;
import com.brirador.wygljava.agent.data.entity.audit.AuditActionReviseDoneE;
import com.brirador.wygljava.agent.data.entity.audit.AuditDetailBaseInfoE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.ThreadPoolHelper;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.fragment.BaseFragmentUpload;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 审计项跟踪：页面详情基本信息
 */
public class AuditDetailBasicInfoFragment extends BaseFragmentUpload {

    //region ------------------- 全局变量和构造函数 -------------------

    private List<String> lstReviseDoneFilePath;

    /**
     * File kind passed to runRunnableUpload; it comes back as the fileKind argument of
     * Upload_GetFileList, where it is cast to short for B_Photo.getUploadPhotos.
     */
    private final int FILE_KIND = 101;

    //endregion

    //region ------------------- 业务对象 -------------------

    private B_Audit bllOn;
    /**
     * Created in initData from the inherited mHttpTask; setPhotoView calls it on a background
     * thread to turn a file ID into a list of photo IDs.
     */
    private FileTask fileTask;

    //endregion

    //region ------------------- UI相关 -------------------

    private TextView txvAuditObjectDepartmentName,
            txvCorrectionUserName,
            txvAuditLeaderUserName,
            txvAuditUserName,
            txvAuditStatus,
            txvAuditKind,
            txvProblemLevel,
            txvAuditSuggestionType,
            txvMeasureType,
            txvCorrectionFinishDate;
    private EditText
            edtDocNumber,
            edtAuditItem,
            edtAuditProblem,
            edtAuditSuggestion,
            edtAuditDeliverables;
    private RelativeLayout
            rllAuditProblemPhotos,
            rllCorrectionFinishPhotos;
    private MediaTakerGridView gvAuditProblemPhotos, gvCorrectionFinishPhotos;
    private LinearLayout lnlCorrectionFinishPhotos, lnlBottom;
    private Button btnDelay, btnReviseDone, btnComment, btnDelete;

    /**
     * One dialog instance is reused by the delay, revise-done and comment buttons;
     * refreshDetailAndProcess dismisses it after an action succeeds.
     */
    private AuditDoActionAlertDialog actionAlertDialog;

    //endregion

    //region ------------------- 初始化和事件绑定 -------------------
    /**
     * 界面加载
     *
     * @param inflater           inflater
     * @param container          container
     * @param savedInstanceState savedInstanceState
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_audit_detail_basic_info,
                container, false);
        // Order matters: views must be found before initData, because the detail reply fills them
        // in bindData, and mRefreshLayout must exist before initListener sets its listener.
        initView(v);
        initData();
        initListener();
        return v;
    }

    /**
     * 界面初始化组件
     *
     * @param view view
     */
    private void initView(View view) {

        mRefreshLayout = view.findViewById(R.id.pull_refresh_scrollview);

        txvAuditObjectDepartmentName = view.findViewById(R.id.txvAuditObjectDepartmentName);
        txvCorrectionUserName = view.findViewById(R.id.txvCorrectionUserName);
        txvAuditLeaderUserName = view.findViewById(R.id.txvAuditLeaderUserName);
        txvAuditUserName = view.findViewById(R.id.txvAuditUserName);
        txvAuditStatus = view.findViewById(R.id.txvAuditStatus);
        txvAuditKind = view.findViewById(R.id.txvAuditKind);
        txvProblemLevel = view.findViewById(R.id.txvProblemLevel);
        txvAuditSuggestionType = view.findViewById(R.id.txvAuditSuggestionType);
        txvMeasureType = view.findViewById(R.id.txvMeasureType);
        txvCorrectionFinishDate = view.findViewById(R.id.txvCorrectionFinishDate);

        edtDocNumber = view.findViewById(R.id.edtDocNumber);
        edtAuditItem = view.findViewById(R.id.edtAuditItem);
        edtAuditProblem = view.findViewById(R.id.edtAuditProblem);
        edtAuditSuggestion = view.findViewById(R.id.edtAuditSuggestion);
        edtAuditDeliverables = view.findViewById(R.id.edtAuditDeliverables);

        rllAuditProblemPhotos = view.findViewById(R.id.rllAuditProblemPhotos);
        gvAuditProblemPhotos = view.findViewById(R.id.gvAuditProblemPhotos);
        rllCorrectionFinishPhotos = view.findViewById(R.id.rllCorrectionFinishPhotos);
        gvCorrectionFinishPhotos = view.findViewById(R.id.gvCorrectionFinishPhotos);
        lnlCorrectionFinishPhotos = view.findViewById(R.id.lnlCorrectionFinishPhotos);

        lnlBottom = view.findViewById(R.id.lnlBottom);
        btnDelay = view.findViewById(R.id.btnDelay);
        btnReviseDone = view.findViewById(R.id.btnReviseDone);
        btnComment = view.findViewById(R.id.btnComment);
        btnDelete = view.findViewById(R.id.btnDelete);

        // The bar stays hidden until setBottomBar decides from a loaded detail, so no action
        // button can be tapped while auditDetail is still null.
        lnlBottom.setVisibility(View.GONE);

        actionAlertDialog = new AuditDoActionAlertDialog(getActivity());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        bllOn = new B_Audit();
        fileTask = new FileTask(getActivity(), mHttpTask);

        // The cast requires this fragment to be hosted by AuditDetailActivity; any other host
        // throws ClassCastException here.
        ID = ((AuditDetailActivity) getActivity()).getID();
        //查询审计项基本信息明细
        runRunnableGetAuditDetail();
    }

    /**
     * 绑定控件操作事件
     */
    private void initListener() {
        // 刷新头部的的监听
        mRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //查询审计项基本信息明细
                runRunnableGetAuditDetail();
            }
        });

        btnDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // auditDetail is non-null here because the button only becomes visible after
                // bindData has run on a loaded detail. save sends the request as a temporary save
                // and commit sends it as a final submit.
                actionAlertDialog.show(auditDetail, new AuditDoActionAlertDialog.OnDelayActionListener() {
                    @Override
                    public void save(AuditActionDelayE req) {
                        runRunnableDoDelay(req, true);
                    }

                    @Override
                    public void commit(AuditActionDelayE req) {
                        runRunnableDoDelay(req, false);
                    }
                });
            }
        });
        btnReviseDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog also hands back the chosen file paths, which runRunnableDoReviseDone
                // keeps for the upload callbacks.
                actionAlertDialog.show(auditDetail, new AuditDoActionAlertDialog.OnReviseDoneActionListener() {
                    @Override
                    public void save(AuditActionReviseDoneE req, List<String> lstReviseDoneFilePath) {
                        runRunnableDoReviseDone(req, lstReviseDoneFilePath, true);
                    }

                    @Override
                    public void commit(AuditActionReviseDoneE req, List<String> lstReviseDoneFilePath) {
                        runRunnableDoReviseDone(req, lstReviseDoneFilePath, false);
                    }
                });
            }
        });
        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionAlertDialog.show(auditDetail, new AuditDoActionAlertDialog.OnCommentActionListener() {
                    @Override
                    public void save(AuditActionCommentE req) {
                        runRunnableDoComment(req, true);
                    }

                    @Override
                    public void commit(AuditActionCommentE req) {
                        runRunnableDoComment(req, false);
                    }
                });
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirm sends the delete request; cancel leaves the item untouched.
                showConfirmDialog("提醒", "确定要删除吗？",
                        new BaseFragment.OnDialogListener() {
                            @Override
                            public void confirm() {
                                runRunnableDoDelete();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
            }
        });
    }
    //endregion

    //region ------------------- 线程处理和回调 -------------------

    /**
     * 查询审计项基本信息明细
     */
    private void runRunnableGetAuditDetail() {
        showLoadingMessage();

        // The bean carries the business object in t and the request payload in Data; the reply
        // comes back asynchronously to onHttpSuccess.
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        requestBean.Data = bllOn.getAuditDetail(ID);
        mHttpTask.doRequest(requestBean);
    }

    /**
     * 按钮：延期申请
     *
     * @param req        延期申请action对象
     * @param isTempSave 是否暂存，true：暂存，false：提交
     */
    private void runRunnableDoDelay(AuditActionDelayE req, boolean isTempSave) {
        showLoadingMessage();

        // The target ID always comes from the currently loaded detail, and IsTemp is 1 for a
        // temporary save and 0 for a submit, e.g. the dialog's save callback gives IsTemp = 1.
        req.ID = auditDetail.ID;
        req.IsTemp = isTempSave ? 1 : 0;

        // Unlike the detail request, doDelay returns a complete request bean, so no fields are set
        // on it here.
        BaseRequestBean requestBean = bllOn.doDelay(req);
        mHttpTask.doRequest(requestBean);
    }

    /**
     * 完成整改
     * <p>
     * 按钮：完成整改
     *
     * @param req        完成整改action对象
     * @param isTempSave 是否暂存，true：暂存，false：提交
     */
    private void runRunnableDoReviseDone(AuditActionReviseDoneE req, List<String> lstReviseDoneFilePath, boolean isTempSave) {
        // The request and paths are kept in fields because the upload pipeline reads them later:
        // Upload_GetList returns reqReviseDone and Upload_GetFileList uses lstReviseDoneFilePath.
        // No loading message is shown here; the upload call is given its own message text.
        reqReviseDone = req;
        reqReviseDone.ID = auditDetail.ID;
        reqReviseDone.IsTemp = isTempSave ? 1 : 0;
        this.lstReviseDoneFilePath = lstReviseDoneFilePath;
        mHttpUpload.runRunnableUpload("正在完成整改", 1, FILE_KIND);
    }

    /**
     * 不合格整改意见
     * <p>
     * 按钮：不合格整改意见
     *
     * @param req        不合格整改意见action对象
     * @param isTempSave 是否暂存，true：暂存，false：提交
     */
    private void runRunnableDoComment(AuditActionCommentE req, boolean isTempSave) {
        showLoadingMessage();

        req.ID = auditDetail.ID;
        req.IsTemp = isTempSave ? 1 : 0;

        BaseRequestBean requestBean = bllOn.doComment(req);
        mHttpTask.doRequest(requestBean);
    }

    /**
     * 删除整改任务
     * <p>
     * 按钮：删除
     */
    private void runRunnableDoDelete() {
        showLoadingMessage();

        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.t = bllOn;
        // The delete payload carries both the item ID and the current user's ID from
        // LocalStoreSingleton.
        requestBean.Data = bllOn.doDelete(auditDetail.ID, LocalStoreSingleton.getInstance().getUserId());
        mHttpTask.doRequest(requestBean);
    }

    //endregion

    //region ------------------- 网络请求回调 -------------------

    /**
     * 网络返回成功code
     *
     * @param response BaseResponseData
     * @param code     TaskCode
     */
    @Override
    public void onHttpSuccess(BaseResponseData response, String code) {
        // The base class handling runs first; the branches below only add page-specific handling
        // per response code.
        super.onHttpSuccess(response, code);
        String strResult;

        if (code.equals("6604")) {

            // Only the first record is used; it is turned back into a JSON string and parsed into
            // AuditDetailBaseInfoE. A null or empty record list leaves auditDetail and the views
            // as they were.
            List lst = response.Record;
            if (lst != null && !lst.isEmpty()) {
                strResult = ((JSONObject) lst.get(0)).toString();
                auditDetail = JSON.parseObject(strResult, AuditDetailBaseInfoE.class);
                bindData();
            }
        } else if (code.equals("6606") || code.equals("6609")) {

            // Both codes get the same handling: close the dialog, mark the result and reload the
            // detail and process data.
            refreshDetailAndProcess();

        } else if (code.equals("6610")) {
            // RESULT_OK tells the caller that the item changed before the activity closes.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

    }
    //endregion

    //region ------------------- HttpUpload回调 -------------------
    private AuditActionReviseDoneE reqReviseDone;

    @Override
    public List Upload_GetList(ReturnCodeE returnCodeE) {
        // The list always holds exactly one element, the pending revise-done request; Upload_Do
        // reads element 0 from it.
        List lst = new ArrayList();

        lst.add(reqReviseDone);

        return lst;
    }

    @Override
    public BaseResponseData Upload_Do(List lstDataToUpload) {
        BaseResponseData baseResponseData = null;

        // With a null or empty list no request is sent and null is returned. Otherwise the request
        // is run with doSyncRequest and its response is returned directly.
        if (lstDataToUpload != null && !lstDataToUpload.isEmpty()) {
            BaseRequestBean requestBean = bllOn.doReviseDone((AuditActionReviseDoneE) lstDataToUpload.get(0));
            baseResponseData = mHttpTask.doSyncRequest(requestBean);
        }

        return baseResponseData;
    }

    @Override
    public List<PhotoE> Upload_GetFileList(List lstDataToUploadExist, int fileKind,
                                           ReturnCodeE returnCodeE) {
        // Builds the photo upload list from the loaded item's ID, the file kind and the paths
        // saved in runRunnableDoReviseDone.
        return B_Photo.getUploadPhotos(auditDetail.ID, (short)fileKind, lstReviseDoneFilePath);
    }

    @Override
    public ReturnCodeE Upload_CallBack(List lstDataToUploadExist) {
        return super.Upload_CallBack(lstDataToUploadExist);
    }

    @Override
    public void onUpload_Succ(String desc) {
        // A successful revise-done upload refreshes the page the same way as the other actions do.
        refreshDetailAndProcess();
    }
    //endregion

    //region ------------------- 页面Ui操作 -------------------
    private long ID;
    /**
     * Null until the first detail reply is parsed; each later reply replaces it.
     */
    private AuditDetailBaseInfoE auditDetail;

    /**
     * 显示实体类中属性
     */
    private void bindData() {
        // Guards against binding before any detail has been loaded.
        if (auditDetail != null) {
            txvAuditObjectDepartmentName.setText(auditDetail.AuditObjectDepartmentName);
            txvCorrectionUserName.setText(auditDetail.CorrectionUserName);
            txvAuditLeaderUserName.setText(auditDetail.AuditLeaderUserName);
            txvAuditUserName.setText(auditDetail.AuditUserName);
            txvAuditStatus.setText(auditDetail.AuditStatusName);

            edtDocNumber.setText(auditDetail.DocNumber);
            edtAuditItem.setText(auditDetail.AuditItem);
            txvAuditKind.setText(auditDetail.AuditKindName);
            txvProblemLevel.setText(auditDetail.ProblemLevelName);
            edtAuditProblem.setText(auditDetail.AuditProblem);
            // The problem photos have no outer LinearLayout, so null is passed and only the
            // RelativeLayout is shown or hidden.
            setPhotoView(auditDetail.AuditProblemFileID, rllAuditProblemPhotos, gvAuditProblemPhotos, null);
            txvAuditSuggestionType.setText(auditDetail.AuditSuggestionTypeName);
            txvMeasureType.setText(auditDetail.MeasureTypeName);
            txvCorrectionFinishDate.setText(DataUtils.getDateTimeFormatShort(auditDetail.CorrectionPlanDate));

            edtAuditSuggestion.setText(auditDetail.AuditSuggestion);
            edtAuditDeliverables.setText(auditDetail.Deliverables);
            setPhotoView(auditDetail.CorrectionFinishFileID, rllCorrectionFinishPhotos, gvCorrectionFinishPhotos, lnlCorrectionFinishPhotos);

            // The bar is recomputed on every bind, so after a refresh the buttons follow the new
            // status.
            setBottomBar(auditDetail);
        }
    }

    /**
     * 设置图片显示
     *
     * @param gvPhotos gvPhotos
     */
    private void setPhotoView(final long fileID, final RelativeLayout rllPhotos, final MediaTakerGridView gvPhotos, final LinearLayout lnlPhotos) {
        // The photo ID lookup runs on the thread pool; the view changes are posted back through
        // mHandler because views may only be touched on the UI thread.
        ThreadPoolHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<Long> lstImgID = new ArrayList<>();
                // A fileID of 0 or less skips the lookup, leaves the list empty and so hides the
                // photo section.
                if (fileID > 0) {
                    lstImgID.addAll(fileTask.getPhotoIDStr(fileID));
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With IDs, a new adapter is set on the grid, with item clicks handled by
                        // the grid itself, and the section is shown. With none, the section and
                        // the optional outer layout are hidden.
                        if (!lstImgID.isEmpty()) {
                            GridHttpImgAdapter imgAdapter = new GridHttpImgAdapter(getActivity(), lstImgID);
                            imgAdapter.setOnItemClickCommonListener(gvPhotos);
                            gvPhotos.setAdapter(imgAdapter);

                            rllPhotos.setVisibility(View.VISIBLE);
                            if (lnlPhotos != null)
                                lnlPhotos.setVisibility(View.VISIBLE);
                        } else {
                            rllPhotos.setVisibility(View.GONE);
                            if (lnlPhotos != null)
                                lnlPhotos.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    //endregion

    //region ------------------- 私有方法 -------------------

    /**
     * 根据审核的状态设置底部Bar，用用户ID和审核状态判断
     *
     * @param auditDetail 审核项明细
     */
    private void setBottomBar(AuditDetailBaseInfoE auditDetail) {
        // A button needs both a matching status and a matching user. For example, status 1 with
        // the user equal to CorrectionUserID shows delay and revise-done. Status 10 or 20 with the
        // user equal to AuditUserID shows comment, and status -1 with the user equal to
        // AuditUserID shows delete.
        long userId = LocalStoreSingleton.getInstance().getUserId();
        boolean isCanDelay = (auditDetail.AuditStatus == 1);
        boolean isCanReviseDone = (auditDetail.AuditStatus == 1 || auditDetail.AuditStatus == 2 || auditDetail.AuditStatus == 12);
        boolean isCanComment = (auditDetail.AuditStatus == 10 || auditDetail.AuditStatus == 20);
        boolean isCanDelete = (auditDetail.AuditStatus == -1);

        // Everything is hidden first, so buttons left over from a previous status disappear. The
        // bar itself only reappears if at least one button is made visible.
        lnlBottom.setVisibility(View.GONE);
        btnDelay.setVisibility(View.GONE);
        btnReviseDone.setVisibility(View.GONE);
        btnComment.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);

        //延期申请（整改人可见）
        if (isCanDelay && userId == auditDetail.CorrectionUserID) {
            btnDelay.setVisibility(View.VISIBLE);
            lnlBottom.setVisibility(View.VISIBLE);
        }
        //完成整改（整改人可见）
        if (isCanReviseDone && userId == auditDetail.CorrectionUserID) {
            btnReviseDone.setVisibility(View.VISIBLE);
            lnlBottom.setVisibility(View.VISIBLE);
        }
        //不合格整改意见（审计人可见）
        if (isCanComment && userId == auditDetail.AuditUserID) {
            btnComment.setVisibility(View.VISIBLE);
            lnlBottom.setVisibility(View.VISIBLE);
        }
        //任务删除（审计人可见）
        if (isCanDelete && userId == auditDetail.AuditUserID) {
            btnDelete.setVisibility(View.VISIBLE);
            lnlBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 申请操作成功后，刷新审计项明细和流程数据
     */
    private void refreshDetailAndProcess() {
        // Closes the action dialog, marks the activity result as changed, reloads this page's
        // detail and asks the activity to reload the process data.
        if (actionAlertDialog != null) actionAlertDialog.dismiss();
        getActivity().setResult(Activity.RESULT_OK);
        runRunnableGetAuditDetail();
        ((AuditDetailActivity) getActivity()).refreshAuditProcess();
    }

    //endregion
}
