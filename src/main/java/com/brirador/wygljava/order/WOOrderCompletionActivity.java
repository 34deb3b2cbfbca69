/*
 * Collects what is needed to finish a work order and submits it. The order arrives as a serialized
 * extra and fills the initial fields. The reclassification and charge option come back from picker
 * activities through onActivityResult, and the actual time comes from a wheel picker. checkParam
 * validates these and hands them to the presenter. When the presenter returns an ID, any photos in
 * the photo layout are uploaded under paths built from that ID, and only then does the screen set
 * RESULT_OK and close. A callback on the application's shared location client passes the street
 * address to the photo listener.
 */
package com.brirador.wygljava.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.FunRegionBean;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.http.upload.UploadManager;
import com.brirador.delegate.http.upload.UploadObserver;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.CountEditText;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.SelectFunRegionActivity;
import com.brirador.wygljava.activity.service.ServiceGetType;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerWheelPicker;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.order.bean.WorkOrderBean;
import com.brirador.wygljava.service.util.UploadPathManager;
import com.brirador.wygljava.views.photo.DefaultTakePhotoListener;
import com.brirador.wygljava.views.photo.TakePhotoLayout;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：工单完成
 */

public class WOOrderCompletionActivity extends BaseActivity implements WOOrderCompletionContract.View {
    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.tv_re_classify)
    XTextView tvReClassify;//重新分类
    @BindView(R.id.tv_required_completion_time)
    XTextView tvRequiredCompletionTime;//要求完成时间
    @BindView(R.id.tv_actual_completion_time)
    XTextView tvActualCompletionTime;//实际完成时间
    @BindView(R.id.et_complete_instructions)
    CountEditText etCompleteInstructions;//完成说明
    @BindView(R.id.take_photo)
    TakePhotoLayout takePhoto;
    @BindView(R.id.tv_re_isChargePay)
    XTextView tvIsChargePay;
    @BindView(R.id.edtChargePayAmount)
    EditText edtChargeAmount;
    @BindView(R.id.ll_required_ChargePay)
    LinearLayout llChargeAmount;
    @InjectPresenter
    private WOOrderCompletionPresenter mPresenter;

    private WorkOrderBean mOrderBean;
    private FunRegionBean mRegionBean;
    /**
     * -1 means no service type is set. checkParam refuses to submit while it stays -1, and
     * initView replaces it with the order's ServiceTypeID unless that is 0.
     */
    private long mServiceTypeID = -1;//重新分类
    /**
     * Holds the server-format string made from the picker's minute-precision text. It stays null
     * until a time is picked, which blocks submission.
     */
    private String mActualCompletionTime;//时间
    /**
     * Request codes must stay distinct because onActivityResult switches on them to decide which
     * field a result updates.
     */
    private static final int RESULT_SELECT_CLASSIFY_SUCCESS = 1001;//选择重新分类
    private static final int RESULT_SELECT_FUN_REGION_SUCCESS = 1002;//选择功能区域
    private static final int RESULT_SELECT_ChargePay_SUCCESS = 1003;//选择服务类型

    /**
     * Index into mChargePayList: 0 unpaid, 1 paid, 2 uncertain. Only 1 shows the amount row and
     * requires a nonzero amount.
     */
    private int mChargePay; // 是否有偿
    /**
     * The picker's extra_result_pos is stored directly as mChargePay, so the order of these
     * entries defines the codes sent to the server.
     */
    private List<String> mChargePayList = new ArrayList<String>() {{
        add("无偿");
        add("有偿");
        add("不确定");
    }};

    @Override
    protected void initView() {
        // Precondition: the caller must put a WorkOrderBean under extra_order_detail, because the
        // following lines dereference it without a check.
        mOrderBean = (WorkOrderBean) getIntent().getSerializableExtra("extra_order_detail");
        // A ServiceTypeID of 0 counts as unset and keeps the -1 sentinel. For example, 0 stays -1,
        // while 37 becomes 37.
        mServiceTypeID = mOrderBean.ServiceTypeID == 0 ? mServiceTypeID : mOrderBean.ServiceTypeID;
        tvReClassify.setText(TextUtils.isEmpty(mOrderBean.ServiceTypeName) ? "" : mOrderBean.ServiceTypeName);//重新分类

        tvRequiredCompletionTime.setText(getDateTimeStr(mOrderBean.BaseFinishTime));//要求完成时间
        // The charge row appears only when SubName is 1. For other values, checkParam sends -1 as
        // the charge flag.
        tvIsChargePay.setVisibility(mOrderBean.SubName == 1 ? View.VISIBLE : View.GONE); // 是否有偿
        // IsChargePay values 2 and 1 get their own labels. Any other value, 0 included, shows the
        // unpaid label.
        tvIsChargePay.setText(mOrderBean.IsChargePay == 2 ? "不确定" : mOrderBean.IsChargePay == 1 ? "有偿" : "无偿");
        // The index starts from the order's IsChargePay where the row shows, so it matches the label unless re-picked.
        mChargePay = mOrderBean.SubName != 1 ? 0 : mOrderBean.IsChargePay == 2 ? 2 : mOrderBean.IsChargePay == 1 ? 1 : 0; // 默认下标随工单
        // The amount row starts visible only for index 1, and onActivityResult repeats this rule
        // after a new pick.
        llChargeAmount.setVisibility(mChargePay == 1 ? View.VISIBLE : View.GONE);
        // Photo setup also registers the location callback. The amount field's focus listener is
        // attached last.
        initTakePhoto();
        listenerDoStep();
    }

    /**
     * Returns an empty string for empty input or for a parsed date whose getYear() is 8099.
     * Otherwise it returns DataUtils' normal format.
     */
    private String getDateTimeStr(String dateTimStr) {
        String result = "";
        if (!TextUtils.isEmpty(dateTimStr))
            if (DataUtils.getDate(dateTimStr).getYear() != 8099)
                result = DataUtils.getDateTimeFormatNormal(dateTimStr);
        return result;
    }


    //初始化拍照参数
    private void initTakePhoto() {
        // takePhoto keeps this listener, and the location callback later casts it back to
        // DefaultTakePhotoListener, so it must stay that type.
        DefaultTakePhotoListener listener = new DefaultTakePhotoListener(WOOrderCompletionActivity.this);
        listener.setIsCanDraw(true);
        listener.setType(1);
        LocationE locationE = new LocationE();
        locationE.functionName = "报事报修";
        locationE.projectName = LocalStoreSingleton.getInstance().getPrecinctName();
        locationE.Name = LocalStoreSingleton.getInstance().getUserName();
        listener.setLocation(locationE);
        takePhoto.addTakePhotoListener(listener);
        initLocation();
    }

    private LocationClient mLocationClient;

    // 初始化位置信息
    private void initLocation() {
        // The client is shared across the app. The callback below stops it on the first result,
        // whether or not that result carries an error.
        mLocationClient = GlobalApplication.getInstance().getLocationClient();
        GlobalApplication.getInstance().setMyLocationListenerCallBack(new GlobalApplication.MyLocationListenerCallBack() {
            @Override
            public void myLocationCallBack(BDLocation location, String city, String district, String errMsg) {
                mLocationClient.stop();
                // The full address is only applied when no error message came back.
                if (TextUtils.isEmpty(errMsg) && !TextUtils.isEmpty(location.getAddrStr())) {
                    ((DefaultTakePhotoListener) takePhoto.getTakePhotoListener()).updateAddress(location.getAddrStr());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Covers the case where the screen closes before any location callback has stopped the
        // client.
        if (mLocationClient != null && mLocationClient.isStarted())
            mLocationClient.stop();
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wo_order_completion;
    }

    /**
     * The generated binding routes six ids here. The required-time case does nothing, so that
     * field only displays the order's time.
     */
    @OnClick({R.id.tv_fun_region, R.id.tv_re_classify, R.id.tv_required_completion_time, R.id.tv_actual_completion_time, R.id.tv_submit, R.id.tv_re_isChargePay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fun_region://功能区域
                startActivityForResult(new Intent(mContext, SelectFunRegionActivity.class), RESULT_SELECT_FUN_REGION_SUCCESS);
                break;
            case R.id.tv_re_classify://重新分类
                Intent intent = new Intent(mContext, ServiceGetType.class);
                intent.putExtra("StyleID", mOrderBean.StyleCatalog);
                intent.putExtra("extra_plate", mOrderBean.SubName);
                // The region ID comes from mRegionBean when it is set, otherwise from the order's
                // ServiceFunctionID.
                intent.putExtra("extra_fun_region", mRegionBean == null ? mOrderBean.ServiceFunctionID : mRegionBean.ID);
                startActivityForResult(intent, RESULT_SELECT_CLASSIFY_SUCCESS);
                break;
            case R.id.tv_required_completion_time: //要求完成时间

                break;
            case R.id.tv_actual_completion_time: //实际完成时间
                // The upper bound is now, so a future completion time cannot be picked. The lower
                // bound 0 is widened to -60000 inside selectDateTime.
                selectDateTime("", 0, new Date().getTime(), new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerDialog, long millSeconds) {
                        // Seconds are dropped. For example, a pick at 14:37:52 is shown and stored
                        // as 14:37.
                        String sTime = DataUtils.getDateStrFormat(new Date(millSeconds), "yyyy-MM-dd HH:mm");
                        tvActualCompletionTime.setText(sTime);
                        mActualCompletionTime = DataUtils.getDateTimeStr(sTime);
                    }
                });
                break;
            case R.id.tv_submit: // 提交
                checkParam();
                break;
            case R.id.tv_re_isChargePay: // 是否有偿
                // The static list is sent as a serializable extra, and the chosen position and
                // label return with RESULT_SELECT_ChargePay_SUCCESS.
                Intent intent1 = new Intent(mContext, SelectStaticParamActivity.class);
                intent1.putExtra("extra_title", "选择服务类型");
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_data", (Serializable) mChargePayList);
                intent1.putExtras(bundle);
                startActivityForResult(intent1, RESULT_SELECT_ChargePay_SUCCESS);
                break;
        }
    }

    //监听失去焦点
    private void listenerDoStep() {
        // On focus loss the text is parsed, and empty or non-numeric text becomes 0. The rounded
        // value is written back, and the unrounded float is copied to mOrderBean.ChargePayAmount.
        // checkParam reads the text again rather than this copy.
        edtChargeAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    float resultNumber = 0;
                    try {
                        resultNumber = Float.parseFloat(edtChargeAmount.getText().toString().trim());
                    } catch (Exception ignored) {
                    }
                    edtChargeAmount.setText(Utils.getRound(resultNumber, 2));
                    if (mOrderBean != null) {
                        mOrderBean.ChargePayAmount = resultNumber;
                    }
                }
            }
        });
    }

    /**
     * 选择日期
     */
    private void selectDateTime(String SetDate, long minLong, long maxLong, OnDateSetListener dateSetListener) {
        // The initial value is the parsed SetDate, or now when SetDate is null or parses to a date
        // with getYear() 8099. The minimum is moved one minute (60000 ms) earlier.
        long initlong;
        if (SetDate != null) {
            Date date = DataUtils.getDate(SetDate);
            if (date.getYear() != 8099) {
                initlong = date.getTime();
            } else {
                initlong = new Date().getTime();
            }
        } else {
            initlong = new Date().getTime();
        }
        DateTimerWheelPicker.showDateTimePicker(this, "请选择", initlong, minLong - 1000 * 60
                , maxLong, dateSetListener);
    }

    private void checkParam() {
        // Checks run in order and stop at the first failure with a toast. The loading indicator
        // appears only after all of them pass.
        if (mServiceTypeID == -1) {
            ToastUtil.show("请选择重新分类");
            return;
        }

        if (TextUtils.isEmpty(mActualCompletionTime)) {
            ToastUtil.show("请选择实际完成时间");
            return;
        }
        // 完成说明与有偿金额
        String completeExplain = etCompleteInstructions.getText().toString().trim();//完成说明
        String chargeAmount = String.valueOf(edtChargeAmount.getText().toString().trim());
        float chargeAmountValue = 0.00f;
        try {
            // An empty field parses as "0.00". Non-numeric text leaves 0 because the exception is
            // ignored, so text like "abc" is rejected when the order is paid.
            chargeAmountValue = Float.parseFloat(chargeAmount == null || chargeAmount.isEmpty() ? "0.00" : chargeAmount);
        } catch (Exception ignored) {
        }
        // Only index 1 requires a nonzero amount. For unpaid or uncertain orders, whatever was
        // parsed is still sent.
        if (mChargePay == 1 && chargeAmountValue == 0) {
            ToastUtil.show("请填写有偿服务金额!");
            return;
        }

        showLoading();
        // The charge flag is mChargePay only when SubName is 1, otherwise -1. The loading shown
        // above is closed by the presenter on failure or by the upload observer.
        mPresenter.completeOrder(mOrderBean.BusinessID, mServiceTypeID,
                completeExplain, mOrderBean.CurrentStep, mActualCompletionTime, mOrderBean.SubName == 1 ? mChargePay : -1, chargeAmountValue);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_SELECT_CLASSIFY_SUCCESS://重新分类
                    // A result without ServiceTypeID stores 0, which is not the -1 sentinel that
                    // checkParam tests.
                    mServiceTypeID = data.getLongExtra("ServiceTypeID", 0);
                    tvReClassify.setText(data.getStringExtra("ServiceTypeName"));
                    break;
                case RESULT_SELECT_ChargePay_SUCCESS: {
                    // 是否有偿选择
                    mChargePay = data.getIntExtra("extra_result_pos", mChargePay);
                    tvIsChargePay.setText(data.getStringExtra("extra_result_value"));
                    // 如果是有偿则收费金额显示
                    llChargeAmount.setVisibility(mChargePay == 1 ? View.VISIBLE : View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public void onCompleteOrderSuccess(long mServiceID) {
        // No schedulers are set, so subscribe runs on the calling thread. Without photos, true is
        // emitted at once. With photos, true or false arrives later from the upload callback.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                if (takePhoto.getFileList().isEmpty()) {
                    //没有图片直接完成
                    emitter.onNext(true);
                } else {
                    //有图片先上传附件
                    showLoading("上传附件...");
                    {
                        List<String> pathServer = new ArrayList<>();
                        for (String localPath : takePhoto.getFileList()) {
                            //拼接服务器请求地址
                            pathServer.add(UploadPathManager.getServerUploadPath(mServiceID, localPath, "5"));
                        }
                        LogUtil.d("--->" + pathServer.toString());
                        UploadManager.getInstance().upload(pathServer, takePhoto.getFileList(),
                                new UploadObserver() {
                                    @Override
                                    public void onSuccess(List filesUr) {
                                        emitter.onNext(true);
                                    }

                                    @Override
                                    public void onFailure(Throwable e) {
                                        ToastUtil.show("上传附件失败!");
                                        // Emitting false closes the loading indicator in onNext
                                        // without setting a result, so the screen stays open.
                                        emitter.onNext(false);
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                    }

                                    @Override
                                    public void onProgress(long current, long total, int index, int count, boolean done) {
                                    }
                                });
                    }
                }

            }
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                closeLoading();
                if (aBoolean) {
                    ToastUtil.show("提交成功");
                    setResult(RESULT_OK);
                    // The result is set before AppManager detaches this activity, so the caller
                    // receives RESULT_OK.
                    AppManager.getInstance().detachLastActivity();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Reached only when the subscribe body throws, because neither upload callback
                // calls onError.
                closeLoading();
                ToastUtil.show("提交失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
