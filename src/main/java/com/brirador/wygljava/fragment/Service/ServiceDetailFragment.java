/*
 * Shows one service order and its current step as a page of the ServiceDetail host, using the
 * host's ServiceID, isOnLine flag and bllOff store. Online, loadDetail sends two requests; their
 * answers arrive by tag in onHttpSuccess, and each one redraws, so the action bar appears only
 * once both are in. Offline, both are read from bllOff and shown at once, with no actions. Actions
 * either send a request directly (accept, upgrade) or open a screen under request code ACTION.
 * Every success ends in afterAction, which marks the host's result, reloads the page and refreshes
 * the progress. The static helpers touch no instance state.
 */
package com.brirador.wygljava.fragment.Service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceBack;
import com.brirador.wygljava.activity.service.ServiceCancel;
import com.brirador.wygljava.activity.service.ServiceDelayDaysActivity;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.service.ServiceTurn;
import com.brirador.wygljava.activity.service.ServiceUpgradePopWindow;
import com.brirador.wygljava.adapter.GridHttpImgAdapter;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepNowE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.fragment.BaseFragmentUpload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc: 工单详情 -> 基本信息
 * Page 0 of ServiceDetail: the order (602014) and its current step (602005), from the server or, offline, from the
 * order downloaded into B_Service_Sql. The step decides the actions offered: accept the order (602006), hand it on
 * (ServiceTurn), send it back (ServiceBack), put it off (ServiceDelayDaysActivity), raise it (602012), cancel it
 * (ServiceCancel). An action done reloads the page and the progress tab.
 */
public class ServiceDetailFragment extends BaseFragmentUpload implements View.OnClickListener {

    /** Who is responsible, by the order's IsBuildReason (1-based); the lists show it followed by "责任". */
    public static final String[] arrBuildReason = new String[]{"开发商", "物业", "业主"};
    /** File kind of an order's report photos kept on the device (the list reads them offline). */
    public static final short REPORT_FILE_KIND = 50;

    /**
     * The one request code for every action screen; onActivityResult reacts only to this code with
     * RESULT_OK.
     */
    protected static final int ACTION = 21;

    /**
     * Null until the order arrives or is read offline, and it stays null if 602014 returns no
     * record.
     */
    public ServiceDetailE sdE;
    protected ServiceStepNowE stepNow;
    /**
     * Set by a cast in onCreateView, so this fragment must be hosted by ServiceDetail.
     */
    protected ServiceDetail activity;
    /**
     * Shared result holder for the offline reads in loadDetail.
     */
    protected final ReturnCodeE rc = new ReturnCodeE();

    private TextView txvTitle, txvState, txvServiceType, txvLevel, txvCustomer, txvPhone, txvRoom, txvReceptionDate,
            txvExpectedDate, txvBuildReason, txvDelay, txvContent, txvStep;
    private GridView gvPhotos;
    private LinearLayout lnlActions;
    private TextView btnAccept, btnTurn, btnBack, btnDelay, btnUpgrade, btnCancel;

    /** A photo list of the answer, never null. */
    public static ArrayList<PhotoE> initPhoto(ArrayList<PhotoE> photos) {
        // Returns the given list itself when it is not null, not a copy.
        return photos == null ? new ArrayList<PhotoE>() : photos;
    }

    /**
     * Keeps the order's report photos on the device (kind {@link #REPORT_FILE_KIND}, under the order's BusinessID),
     * replacing those kept before when asked, then runs onDone on the main thread (also when there are none or the
     * download fails).
     */
    public static void savePhoto(B_Photo_Sql bPhotoSql, FileTask fileTask, long businessID, ServiceDetailE sdE,
                                 boolean replace, final Runnable onDone) {
        if (replace) {
            // The delete runs before the ReportPhoto check, so asking to replace clears the kept
            // photos even when the order has none now.
            bPhotoSql.delete(businessID, REPORT_FILE_KIND, new ReturnCodeE());
        }
        // No report photo to fetch: onDone runs at once on the calling thread.
        if (sdE.ReportPhoto <= 0) {
            onDone.run();
            return;
        }
        // Success and failure both lead to onDone, so the caller continues whether or not the
        // download worked.
        fileTask.setOnSuccListener(new FileTask.OnSuccListener() {
            @Override
            public void onSucc(List<String> fileNames) {
                onDone.run();
            }
        });
        fileTask.setOnErrListener(new FileTask.OnErrListener() {
            @Override
            public void onErr() {
                onDone.run();
            }
        });
        // The order's ReportPhoto value is used as the file ID, and the files are stored under
        // businessID with REPORT_FILE_KIND.
        fileTask.downloadByFileID(businessID, sdE.ReportPhoto, REPORT_FILE_KIND, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        activity = (ServiceDetail) getActivity();
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading waits for the view, because showDetail and showActions return early without one.
        loadDetail();
    }

    /**
     * Subclasses swap the layout; any replacement must still contain every ID that initView looks
     * up.
     */
    protected int getLayoutId() {
        return R.layout.fragment_service_detail;
    }

    protected void initView(View view) {
        txvTitle = (TextView) view.findViewById(R.id.txvTitle);
        txvState = (TextView) view.findViewById(R.id.txvState);
        txvServiceType = (TextView) view.findViewById(R.id.txvServiceType);
        txvLevel = (TextView) view.findViewById(R.id.txvLevel);
        txvCustomer = (TextView) view.findViewById(R.id.txvCustomer);
        txvPhone = (TextView) view.findViewById(R.id.txvPhone);
        txvRoom = (TextView) view.findViewById(R.id.txvRoom);
        txvReceptionDate = (TextView) view.findViewById(R.id.txvReceptionDate);
        txvExpectedDate = (TextView) view.findViewById(R.id.txvExpectedDate);
        txvBuildReason = (TextView) view.findViewById(R.id.txvBuildReason);
        txvDelay = (TextView) view.findViewById(R.id.txvDelay);
        txvContent = (TextView) view.findViewById(R.id.txvContent);
        txvStep = (TextView) view.findViewById(R.id.txvStep);
        gvPhotos = (GridView) view.findViewById(R.id.gvPhotos);
        lnlActions = (LinearLayout) view.findViewById(R.id.lnlActions);
        btnAccept = (TextView) view.findViewById(R.id.btnAccept);
        btnTurn = (TextView) view.findViewById(R.id.btnTurn);
        btnBack = (TextView) view.findViewById(R.id.btnBack);
        btnDelay = (TextView) view.findViewById(R.id.btnDelay);
        btnUpgrade = (TextView) view.findViewById(R.id.btnUpgrade);
        btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        // The phone number is wired to this click handler too, so tapping it starts a call.
        for (View v : new View[]{btnAccept, btnTurn, btnBack, btnDelay, btnUpgrade, btnCancel, txvPhone}) {
            v.setOnClickListener(this);
        }
    }

    /** The order and its step: from the server, or offline from the order downloaded. */
    protected void loadDetail() {
        // The two requests are independent and may answer in either order. Each answer redraws
        // what it changes.
        if (activity.isOnLine) {
            showLoadingMessage();
            B_Service detail = new B_Service();
            request(detail, detail.getServiceDetail(activity.ServiceID));
            B_Service step = new B_Service();
            request(step, step.getServiceStepNow(activity.ServiceID));
        } else {
            sdE = activity.bllOff.getServiceDetail(activity.ServiceID, rc);
            List<ServiceStepNowE> steps = activity.bllOff.getServiceStepNow(activity.ServiceID, rc);
            // Only the first step is used; no step leaves stepNow null, which hides the actions.
            stepNow = steps == null || steps.isEmpty() ? null : steps.get(0);
            // Checked after both reads; an order not downloaded leaves the page empty with a
            // toast.
            if (sdE == null) {
                toastShow("该工单尚未下载", Toast.LENGTH_SHORT);
                return;
            }
            // showDetail also calls showActions, which hides the buttons here because the page is
            // offline.
            showDetail();
        }
    }

    /** Sends a request of the old service API: the builder sets the request's code on the bean it is built on. */
    protected void request(B_Service bean, HashMap<String, String> data) {
        BaseRequestBean request = new BaseRequestBean();
        request.t = bean;
        request.Data = data;
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String tag) {
        super.onHttpSuccess(responseData, tag);
        List records = responseData.Record;
        if ("602014".equals(tag)) {
            if (records != null && !records.isEmpty()) {
                // Only the first record is used, converted through its JSON text into
                // ServiceDetailE.
                sdE = JSON.parseObject(((JSONObject) records.get(0)).toJSONString(), ServiceDetailE.class);
                // Keeps showPhotos and other readers from meeting a null list.
                sdE.ReportPhotoList = initPhoto(sdE.ReportPhotoList);
                showDetail();
            }
        } else if ("602005".equals(tag)) {
            // An empty answer clears stepNow, so a step from an earlier load is not kept.
            stepNow = records == null || records.isEmpty() ? null
                    : JSON.parseObject(((JSONObject) records.get(0)).toJSONString(), ServiceStepNowE.class);
            showActions();
        } else if ("602006".equals(tag) || "602012".equals(tag)) {
            // Accept and upgrade share the same toast-then-reload path.
            toastShow("602006".equals(tag) ? "接单成功" : "升级成功", Toast.LENGTH_SHORT);
            afterAction();
        }
    }

    protected void showDetail() {
        // Answers can arrive after the view is gone; the fields are only touched while it exists.
        if (sdE == null || getView() == null) {
            return;
        }
        txvTitle.setText(sdE.Title);
        txvState.setText(sdE.ServiceStateName);
        // The combined type name wins when present.
        txvServiceType.setText(TextUtils.isEmpty(sdE.MultiServiceTypeName) ? sdE.ServiceTypeName : sdE.MultiServiceTypeName);
        txvLevel.setText(sdE.LevelName);
        txvCustomer.setText(sdE.CustomerName);
        txvPhone.setText(sdE.ContactPhone);
        txvRoom.setText(sdE.CustomerRoomName);
        txvReceptionDate.setText(DataUtils.getDateTimeFormatShort(sdE.ReceptionDate));
        txvExpectedDate.setText(DataUtils.getDateTimeFormatShort(sdE.ExpectedDate));
        // The server's name comes first; otherwise the 1-based index is used. IsBuildReason 2
        // shows "物业责任", and 0 or 4 shows nothing.
        if (!TextUtils.isEmpty(sdE.IsBuildReasonName)) {
            txvBuildReason.setText(sdE.IsBuildReasonName);
        } else if (sdE.IsBuildReason > 0 && sdE.IsBuildReason <= arrBuildReason.length) {
            txvBuildReason.setText(arrBuildReason[sdE.IsBuildReason - 1] + "责任");
        } else {
            txvBuildReason.setText("");
        }
        // With IsDelay set and DelayDays 3, this shows "顺延3天".
        txvDelay.setText(sdE.IsDelay == 0 ? "" : "顺延" + sdE.DelayDays + "天");
        txvContent.setText(sdE.Content);
        showPhotos();
        // The follow page is updated only if its view exists and the state is known.
        if (activity.getServiceFollowFragment() != null && activity.getServiceFollowFragment().getView() != null
                && sdE.ServiceState != null) {
            activity.getServiceFollowFragment().setFollowVisible(sdE.ServiceState);
        }
        showActions();
    }

    private void showPhotos() {
        List<PhotoE> photos = sdE.ReportPhotoList == null ? new ArrayList<PhotoE>() : sdE.ReportPhotoList;
        // Online, the images come from the order's photo URLs; offline, from the local files that
        // savePhoto stored under BusinessID and REPORT_FILE_KIND.
        if (activity.isOnLine) {
            List<Long> ids = new ArrayList<>();
            List<String> urls = new ArrayList<>();
            for (PhotoE photo : photos) {
                ids.add(photo.ID);
                urls.add(photo.Url);
            }
            gvPhotos.setAdapter(new GridHttpImgAdapter(getActivity(), ids, urls));
            // The grid is hidden when there is nothing to show.
            gvPhotos.setVisibility(ids.isEmpty() ? View.GONE : View.VISIBLE);
        } else {
            List<String> names = new B_Photo_Sql(getActivity()).GetPhotoNameList(sdE.BusinessID, REPORT_FILE_KIND);
            gvPhotos.setAdapter(new GridImageAdapter(getActivity(), names));
            gvPhotos.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /** The actions of the current step; none offline, on a closed order or before both answers are in. */
    protected void showActions() {
        if (getView() == null) {
            return;
        }
        boolean can = activity.isOnLine && sdE != null && stepNow != null;
        // The step name is shown even when the buttons are hidden, for example offline.
        txvStep.setText(stepNow == null ? "" : stepNow.StepName);
        lnlActions.setVisibility(can ? View.VISIBLE : View.GONE);
        if (!can) {
            return;
        }
        // Accepting is exclusive: IsCanAccept 1 shows only Accept, and any other value shows the
        // five other actions.
        btnAccept.setVisibility(stepNow.IsCanAccept == 1 ? View.VISIBLE : View.GONE);
        int others = stepNow.IsCanAccept == 1 ? View.GONE : View.VISIBLE;
        for (View v : new View[]{btnTurn, btnBack, btnDelay, btnUpgrade, btnCancel}) {
            v.setVisibility(others);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Handled before the guard below, so calling works even without a loaded step.
        if (id == R.id.txvPhone) {
            if (sdE != null && !TextUtils.isEmpty(sdE.ContactPhone)) {
                Utils.callPhone(getActivity(), sdE.ContactPhone);
            }
            return;
        }
        // Action buttons do nothing until both the order and the step are loaded.
        if (sdE == null || stepNow == null) {
            return;
        }
        // Every action screen receives ServiceID and CurrStepID. Accept and upgrade return before
        // the intent is used.
        Intent intent = new Intent();
        intent.putExtra("ServiceID", activity.ServiceID);
        intent.putExtra("CurrStepID", stepNow.StepID);
        if (id == R.id.btnAccept) {
            showLoadingMessage();
            B_Service accept = new B_Service();
            request(accept, accept.serviceAccept(activity.ServiceID));
            return;
        } else if (id == R.id.btnTurn) {
            intent.setClass(getActivity(), ServiceTurn.class);
            intent.putExtra("FlowID", sdE.FlowID);
            intent.putExtra("HouseID", sdE.CustomerRoomID);
        } else if (id == R.id.btnBack) {
            intent.setClass(getActivity(), ServiceBack.class);
        } else if (id == R.id.btnDelay) {
            intent.setClass(getActivity(), ServiceDelayDaysActivity.class);
            intent.putExtra("IsNow", true);
        } else if (id == R.id.btnCancel) {
            intent.setClass(getActivity(), ServiceCancel.class);
        } else if (id == R.id.btnUpgrade) {
            // The popup chooses the upgrade type, which is sent together with the order's service
            // type.
            new ServiceUpgradePopWindow(getActivity(), new ServiceUpgradePopWindow.UpgradeImplements() {
                @Override
                public void runRunnableUpgrade(int type) {
                    showLoadingMessage();
                    B_Service upgrade = new B_Service();
                    request(upgrade, upgrade.serviceUpgrade(activity.ServiceID, type, sdE.ServiceTypeID));
                }
            }).showPopupWindow(v);
            return;
        } else {
            // Any other view ID opens nothing.
            return;
        }
        startActivityForResult(intent, ACTION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen changes nothing.
        if (requestCode == ACTION && resultCode == Activity.RESULT_OK) {
            afterAction();
        }
    }

    /** An action done: the order, its step and its progress again. */
    protected void afterAction() {
        // Marks the host's own result OK for whoever started it.
        activity.setResult(Activity.RESULT_OK);
        // Reloads the order and the step; online this shows the loading message again.
        loadDetail();
        activity.refreshServiceProgress();
    }
}
