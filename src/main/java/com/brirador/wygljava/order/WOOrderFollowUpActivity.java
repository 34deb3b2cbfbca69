/*
 * Screen for adding a follow-up record to a work order. It reads the order passed in the intent,
 * lets the user pick a follow-up type, optionally a responsible unit and a time limit, and attach
 * photos. It then validates the form and submits through the injected presenter. Picker screens
 * return their choices through onActivityResult, which fills mParamBean and mResponseDept for
 * checkParam to read. After the presenter reports the record was saved, onAddOrderFollowSuccess
 * uploads any photos against the returned record ID. Only then does it close the screen with
 * RESULT_OK. Location results from the application's shared client feed the address on the photo
 * listener.
 */
package com.brirador.wygljava.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.http.upload.UploadManager;
import com.brirador.delegate.http.upload.UploadObserver;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.SelectResponseUnitActivity;
import com.brirador.wygljava.agent.data.bean.service.ResponseUnitBean;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.service.ServiceFollowE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerWheelPicker;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.order.bean.PublicParamBean;
import com.brirador.wygljava.order.bean.WorkOrderBean;
import com.brirador.wygljava.service.util.UploadPathManager;
import com.brirador.wygljava.views.photo.DefaultTakePhotoListener;
import com.brirador.wygljava.views.photo.TakePhotoLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WOOrderFollowUpActivity extends BaseActivity implements WOOrderFollowUpContract.View {
    /**
     * File kind set on every PhotoE; each PhotoE is passed to UploadPathManager to obtain the
     * upload type string for that file.
     */
    private static final int FILE_KIND = 95;
    /**
     * Request codes for the two picker screens; onActivityResult matches on them to decide which
     * field the returned extra fills.
     */
    private static final int RESULT_SELECT_PARAM_SUCCESS = 1001;
    private static final int RESULT_SELECT_RESPONSE_DEPT = 1002;

    /**
     * These view fields are assigned directly by WOOrderFollowUpActivity_ViewBinding, so they stay
     * package-private and must keep these names and types.
     */
    CommonTitleView titleView;
    XTextView tvFollowType;
    XTextView tvResponseDept;
    XTextView tvDealTimeLimit;
    EditText etCustomName;

    EditText etCustomPhone;
    EditText etTransferReason;
    TakePhotoLayout takePhoto;

    /**
     * Order received under extra_order_detail; its BusinessID is the order the new follow-up is
     * attached to.
     */
    private WorkOrderBean mOrderBean;
    /**
     * Selected follow-up type; null until the type picker returns, and checkParam refuses to
     * submit while it is null.
     */
    private PublicParamBean mParamBean;
    /**
     * Chosen responsible unit; required only when the type's ParamValue is "2", otherwise it may
     * stay null and is then sent as null.
     */
    private ResponseUnitBean mResponseDept;
    /**
     * Starts as the moment the activity object was created and is replaced by the time picker; it
     * is both the displayed deal time limit and the time string submitted, formatted as yyyy-MM-dd
     * HH:mm.
     */
    private Date mPageStartTime = new Date();

    /**
     * Reference to the application's shared client, kept so onDestroy can stop it if it is still
     * running.
     */
    private LocationClient mLocationClient;

    @InjectPresenter
    private WOOrderFollowUpPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wo_order_follow_up;
    }


    @Override
    protected void initView() {
        // The extra must be present, because its fields are read immediately to pre-fill the
        // customer name and phone.
        mOrderBean = (WorkOrderBean) getIntent().getSerializableExtra("extra_order_detail");

        initTakePhoto();

        etCustomName.setText(mOrderBean.CustomerName);
        // TextUtils.isEmpty covers both null and empty, so trim is only called on a non-null
        // phone; otherwise the field is set to an empty string.
        etCustomPhone.setText(TextUtils.isEmpty(mOrderBean.ContactPhone) ? "" : mOrderBean.ContactPhone.trim());
    }

    private void initTakePhoto() {
        // The listener allows drawing on photos and carries a location record filled from the
        // local store; the street address is added later by the location callback.
        DefaultTakePhotoListener listener = new DefaultTakePhotoListener(this);
        listener.setIsCanDraw(true);
        listener.setType(1);
        LocationE LocationE = new com.brirador.wygljava.agent.data.entity.common.LocationE();
        LocationE.functionName = "报事报修";
        LocationE.projectName = LocalStoreSingleton.getInstance().getPrecinctName();
        LocationE.Name = LocalStoreSingleton.getInstance().getUserName();
        listener.setLocation(LocationE);
        takePhoto.addTakePhotoListener(listener);

        initLocation();
    }

    private void initLocation() {
        mLocationClient = GlobalApplication.getInstance().getLocationClient();
        // Registers this screen's callback on the application-wide location listener; the client
        // is stopped as soon as any result arrives, whether or not it carries an error.
        GlobalApplication.getInstance().setMyLocationListenerCallBack(new GlobalApplication.MyLocationListenerCallBack() {
            @Override
            public void myLocationCallBack(BDLocation bdLocation, String city, String district, String errMsg) {
                mLocationClient.stop();

                // The full address string is used only when no error message came back, so the
                // photo watermark still gets some address.
                if(TextUtils.isEmpty(errMsg) && !TextUtils.isEmpty(bdLocation.getAddrStr())) {
                    ((DefaultTakePhotoListener)takePhoto.getTakePhotoListener()).updateAddress(bdLocation.getAddrStr());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the shared client only while it is still running, which covers leaving the screen
        // before any location result arrived.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }

        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Loading shown here is closed by the presenter's follow-up type callbacks.
        showLoading();
        mPresenter.loadFollowType();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_follow_type:
                // Opens the parameter picker with a fixed parameter code; the chosen item comes
                // back under RESULT_SELECT_PARAM_SUCCESS.
                SelectParamActivity.gotoSelectParam(this, RESULT_SELECT_PARAM_SUCCESS, "选择跟进类型", "620088");
                break;
            case R.id.tv_response_dept:
                startActivityForResult(new Intent(mContext, SelectResponseUnitActivity.class), RESULT_SELECT_RESPONSE_DEPT);
                break;
            case R.id.tv_deal_time_limit:
                selectDealTimeLimit();
                break;

            case R.id.tv_submit:
                checkParam();
                break;
        }
    }

    /**
     * Validation stops at the first missing value with a toast, in this order: follow-up type,
     * responsible unit (only for type "2"), customer name, explanation text. The phone is optional
     * and is sent trimmed, possibly empty.
     */
    private void checkParam() {
        if (null == mParamBean) {
            ToastUtil.show("请选择跟进类型");
            return;
        }

        if (mParamBean.ParamValue.equals("2") && mResponseDept == null) {
            ToastUtil.show("请选择责任单位");
            return;
        }

        String customName = etCustomName.getText().toString().trim();
        if (TextUtils.isEmpty(customName)) {
            ToastUtil.show("请输入客户姓名");
            return;
        }

        String reason = etTransferReason.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.show("请输入跟进说明");
            return;
        }

        showLoading();
        // The unit ID is null when no unit was chosen. The loading shown just above is closed by
        // the presenter on failure or an empty reply, otherwise later in onAddOrderFollowSuccess.
        mPresenter.addOrderFollow(mOrderBean.BusinessID, mParamBean.ParamValue,
                mResponseDept == null ? null : mResponseDept.PurveyCompanyID,
                DataUtils.getDateStrFormat(mPageStartTime, "yyyy-MM-dd HH:mm"),
                customName, etCustomPhone.getText().toString().trim(), reason);
    }

    private void selectDealTimeLimit() {
        // Picking a date replaces mPageStartTime, so the chosen time is also the value checkParam
        // submits.
        DateTimerWheelPicker.showDateTimePicker(this, "处理时限", mPageStartTime.getTime(),
                0L, 0L, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
                        try {
                            mPageStartTime = new Date(millSeconds);
                            tvDealTimeLimit.setText(DataUtils.getDateStrFormat(mPageStartTime, "yyyy-MM-dd HH:mm"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored and the previous choice is kept; on RESULT_OK the returned
        // intent is read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_SELECT_PARAM_SUCCESS:
                    mParamBean = (PublicParamBean) data.getSerializableExtra("extra_result");
                    tvFollowType.setText(mParamBean.ParamValueName);

                    // Type "2" reveals the responsible unit and deal time limit rows and fills in
                    // the current time limit; any other type hides both rows.
                    switch (mParamBean.ParamValue) {
                        case "2":
                            UIUtil.showView(tvResponseDept, 300L);
                            UIUtil.showView(tvDealTimeLimit, 300L);
                            tvDealTimeLimit.setText(DataUtils.getDateStrFormat(mPageStartTime, "yyyy-MM-dd HH:mm"));
                            break;
                        default:
                            UIUtil.hideView(tvResponseDept, 300L);
                            UIUtil.hideView(tvDealTimeLimit, 300L);
                            break;
                    }
                    break;
                case RESULT_SELECT_RESPONSE_DEPT:
                    mResponseDept = (ResponseUnitBean) data.getSerializableExtra("extra_response_unit");
                    tvResponseDept.setText(mResponseDept.PurveyCompanyName);
                    break;
            }
        }
    }

    @Override
    public void onLoadFollowTypeSuccess(boolean needResponseUnit) {

    }

    /**
     * Runs after the presenter saved the follow-up record. With no photos the chain emits at once;
     * otherwise all files are uploaded and emission waits for the upload success callback. No
     * scheduler is set, so subscribe runs on the calling thread, and the upload manager's
     * callbacks decide when onNext fires.
     */
    @Override
    public void onAddOrderFollowSuccess(ServiceFollowE bean) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (takePhoto.getFileList().isEmpty()) {
                    e.onNext(true);
                } else {
                    //上传跟进附件
                    showLoading("上传跟进附件...");

                    List<String> CompressType = new ArrayList<>();
                    // Upload types are built only for a positive record ID; each PhotoE ties one
                    // file to that ID and to its index in the photo list.
                    long orderID = bean.ID;
                    if (orderID > 0) {
                        for (int i = 0; i < takePhoto.getFileList().size(); i++) {
                            String FileName = takePhoto.getFileList().get(i);
                            PhotoE photoE = new PhotoE();
                            photoE.ClientTableID = orderID;
                            photoE.ServerTableID = orderID;
                            photoE.IsUpLoad = 0;
                            photoE.FileIndex = i;
                            photoE.FileKind = FILE_KIND;
                            photoE.FileName = FileName;
                            CompressType.add(UploadPathManager.getFileUploadByFileKind(photoE));
                        }
                    }

                    UploadManager.getInstance().upload(CompressType, takePhoto.getFileList(), new UploadObserver() {
                        @Override
                        public void onProgress(long mProgress, long mTotal, int index, int totalCount, boolean isDone) {
                            LogUtil.d("-->" + mProgress + " progress = " + mTotal + " isDone = " + isDone);
                        }

                        @Override
                        public void onSuccess(List list) {
                            e.onNext(true);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            ToastUtil.show("上传附件失败!");
                            closeLoading();
                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });
                }
            }
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean value) {
                closeLoading();
                ToastUtil.show("新增跟进成功");
                setResult(RESULT_OK);
                AppManager.getInstance().detachLastActivity();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
