/*
 * Records a house hand-over. It shows the house name and owner, and collects a receive state, a
 * date, three meter readings, a remark and at most one photo, then asks the presenter to submit
 * them. initView reads the room problem, room, check stage and batch from the launching intent.
 * initData then fills the owner, either from the room in offline mode or through the presenter's
 * callback. The receive state is picked in CheckHouseSelectParamActivity and comes back through
 * onActivityResult. checkParam validates the input and asks for confirmation before calling
 * receiveHouse, and onReceiveHouseSuccess returns RESULT_OK and closes the screen.
 */
package com.brirador.wygljava.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.delegate.bean.check_house.CustomInfoBean;
import com.brirador.delegate.bean.check_house.RoomBean;
import com.brirador.delegate.bean.check_house.RoomProblemBean;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerWheelPicker;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.house.type.CheckStage;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckHouseRecordMeterActivity extends BaseActivity implements CheckHouseRecordMeterContract.View {
    /**
     * Callers must supply all four serializable extras; the room problem, room, check stage and
     * batch are later dereferenced without null checks.
     */
    public static final String EXTRA_ROOM_PROBLEM = "extra_room_problem";
    public static final String EXTRA_ROOM = "extra_room";
    public static final String EXTRA_CHECK_STAGE = "extra_check_stage";
    public static final String EXTRA_BATCH = "extra_batch";
    /**
     * Request code for the state picker, matched in onActivityResult.
     */
    private static final int RESULT_SELECT_RECEIVE_STATE_SUCCESS = 1001;

    /**
     * These view fields are assigned and cleared by CheckHouseRecordMeterActivity_ViewBinding.
     */
    CommonTitleView titleView;
    XTextView tvHouseId;
    XTextView tvOwner;
    XTextView tvReceiveState;
    XTextView tvReceiveDate;
    EditText etElectricMeter;
    EditText etElectricMeterNumber;
    EditText etWaterMeter;
    EditText etWaterMeterNumber;
    EditText etNaturalGasMeter;
    EditText etNaturalGasMeterNumber;
    EditText etRemark;
    MediaTakerGridView photoPicker;
    TextView tvSubmit;

    private GridImageAdapter mPhotoAdapter;
    private RoomProblemBean mRoomProblemBean;
    private RoomBean mRoomBean;
    private CheckStage mCheckStage;
    private BatchBean mBatchBean;
    private CustomInfoBean mCustomInfo;
    /**
     * Starts as the time initView runs and is replaced by the date picker. It is shown as
     * yyyy-MM-dd and submitted with seconds.
     */
    private Date mReceiveDate;
    /**
     * Null until the user picks a state; checkParam refuses to submit while it is null.
     */
    private ReceiveHouseState mReceiveState;
    /**
     * Each reading starts at 0 and is overwritten only by parsed non-empty text, so an empty field
     * is sent as 0, or as the last value parsed on this screen.
     */
    private Double electricMeterNumber=Double.valueOf(0);
    private Double waterMeterNumber=Double.valueOf(0);
    private Double naturalGasMeterNumber=Double.valueOf(0);
    private LocationClient mLocationClient;
    /**
     * Passed to the photo picker; initPhotoPicker fills the function and user name, and the
     * location callback fills Addr.
     */
    private LocationE locationE=new LocationE();
    private GlobalApplication mApplication;

    @InjectPresenter
    private CheckHouseRecordMeterPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_house_record_meter;
    }

    @Override
    protected void initView() {
        mRoomProblemBean = (RoomProblemBean) getIntent().getSerializableExtra(EXTRA_ROOM_PROBLEM);
        mRoomBean = (RoomBean) getIntent().getSerializableExtra(EXTRA_ROOM);
        mCheckStage = (CheckStage) getIntent().getSerializableExtra(EXTRA_CHECK_STAGE);
        mBatchBean = (BatchBean) getIntent().getSerializableExtra(EXTRA_BATCH);
        mApplication=(GlobalApplication) getApplication();
        // getLocation reads mApplication, so it must run after the assignment above.
        getLocation();
        initPhotoPicker();

        titleView.setTitle("验房信息");
        mReceiveDate = new Date();
        tvSubmit.setOnClickListener(v -> checkParam());
        tvReceiveDate.setOnClickListener(v -> {
            // The picker opens at the current time, and the callback's long is used as epoch
            // milliseconds for the new receive date.
            DateTimerWheelPicker.showDatePicker(CheckHouseRecordMeterActivity.this, "请选择",
                    System.currentTimeMillis(), 0, 0, (d, l) -> {
                        mReceiveDate = new Date(l);
                        tvReceiveDate.setText(DataUtils.getDateStrFormat(mReceiveDate, "yyyy-MM-dd"));
                    });
        });
        // The offered states depend on the room's problems. A non-empty problem list gives
        // withProblemAlreadyReceive and rejectReceive; a null or empty one gives
        // notProblemAlreadyReceive and rejectReceive. notReceive is never offered.
        tvReceiveState.setOnClickListener(v -> {
            List<Object> list = new ArrayList<>();
            if (mRoomProblemBean.problemList != null && !mRoomProblemBean.problemList.isEmpty()) {
                list.add(ReceiveHouseState.withProblemAlreadyReceive);
            } else {
                list.add(ReceiveHouseState.notProblemAlreadyReceive);
            }
            list.add(ReceiveHouseState.rejectReceive);
            Intent intent = new Intent(mContext, CheckHouseSelectParamActivity.class);
            Bundle bundle = new Bundle();
            // ArrayList is Serializable, so this cast holds; the picker reads the list under this
            // key.
            bundle.putSerializable("extra_receive_house_state", (Serializable) list);
            intent.putExtras(bundle);
            startActivityForResult(intent, RESULT_SELECT_RECEIVE_STATE_SUCCESS);
        });
    }

    /**
     * Validates and submits. A missing state shows the field's hint as a toast. Each non-empty
     * reading must parse as a double: "12.5" becomes 12.5, but "12,5" throws, shows the parse
     * error and returns before any dialog.
     */
    private void checkParam() {
        if (mReceiveState == null) {
            ToastUtil.show(tvReceiveState.getHint().toString());
            return;
        }
        String electricMeterNumberStr = etElectricMeterNumber.getText().toString().trim();
        String waterMeterNumberStr = etWaterMeterNumber.getText().toString().trim();
        String naturalGasMeterNumberStr = etNaturalGasMeterNumber.getText().toString().trim();
        try {
            if (!TextUtils.isEmpty(electricMeterNumberStr)) {
                electricMeterNumber = Double.parseDouble(electricMeterNumberStr);
            }
            if (!TextUtils.isEmpty(waterMeterNumberStr)) {
                waterMeterNumber = Double.parseDouble(waterMeterNumberStr);
            }
            if (!TextUtils.isEmpty(naturalGasMeterNumberStr)) {
                naturalGasMeterNumber = Double.parseDouble(naturalGasMeterNumberStr);
            }
        } catch (Exception e) {
            ToastUtil.show("解析读数失败: " + e.getMessage());
            e.printStackTrace();
            return;
        }
        // Nothing is sent until the user confirms; the prompt wording depends on whether the house
        // is being rejected.
        DialogManager.getInstance().showConfirmNoTitleDialog(mContext, mReceiveState == ReceiveHouseState.rejectReceive ? "是否确定保存?" : "是否确定收房?", "取消", "确定", (dia, v) -> {
            dia.dismiss();
            showLoading();
            // The community id is derived from the check stage. Only the first photo's file name
            // is passed, or "" when there is none, which the presenter treats as no photo. The
            // date uses the pattern yyyy-MM-dd HH:mm:ss.
            mPresenter.receiveHouse(LocalManager.getInstance().getCommunityId(mCheckStage.getStage()), mBatchBean.id, mRoomBean.houseId,
                    mPhotoAdapter.getFileNames().isEmpty() ? "" : mPhotoAdapter.getFileNames().get(0),
                    electricMeterNumber, waterMeterNumber, naturalGasMeterNumber, new
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(mReceiveDate),
                    etRemark.getText().toString().trim(), mReceiveState.state);
        });
    }

    /**
     * Falls back to the short house name when the full name is empty, and leaves the owner blank
     * when there is no customer info.
     */
    private void setView() {
        tvHouseId.setText(TextUtils.isEmpty(mRoomBean.houseFullName) ? mRoomBean.houseName : mRoomBean.houseFullName);
        tvOwner.setText(mCustomInfo != null ? mCustomInfo.customerName : "");
        tvReceiveDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(mReceiveDate));
    }

    /**
     * The one-image limit matches checkParam, which submits only the first file name.
     */
    private void initPhotoPicker() {
        mPhotoAdapter = new GridImageAdapter(mContext);
        mPhotoAdapter.setMaxCount(1);
        locationE.functionName="检查";
        locationE.Name=LocalStoreSingleton.getInstance().getUserName();
        photoPicker.setMeidaAdapter(this,true, false, false, false, mPhotoAdapter.getMaxCount(), mPhotoAdapter,1,
                locationE,true);
        photoPicker.setDraw(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the photo picker first so it can handle its own requests; only the
        // state-picker request code is handled here.
        photoPicker.getMeidaPath(requestCode, resultCode, data);
        if (requestCode==RESULT_SELECT_RECEIVE_STATE_SUCCESS&&resultCode==Activity.RESULT_OK){
            // Relies on the picker returning the chosen state under this key whenever it reports
            // RESULT_OK.
            mReceiveState=(ReceiveHouseState)data.getSerializableExtra("extra_result_receive_house_state");
            tvReceiveState.setText(mReceiveState.stateName);
            // Rejecting clears only the displayed date; mReceiveDate keeps its value.
            if (mReceiveState==ReceiveHouseState.rejectReceive){
                tvReceiveDate.setText("");
            }
        }
    }
    /**
     * Registers a callback with the application's location client and stops the client on the
     * first callback. When coorType is empty and an address is present, it stores the address in
     * locationE for the photo picker.
     */
    private void getLocation() {
        mLocationClient = mApplication.getLocationClient();
        mApplication.setMyLocationListenerCallBack((bdLocation, latitude, longitude, coorType) -> {
            mLocationClient.stop();
            if (!TextUtils.isEmpty(coorType)) {
            } else if(!TextUtils.isEmpty(bdLocation.getAddrStr())){
                LogUtil.e(bdLocation.getAddrStr());
                locationE.Addr=bdLocation.getAddrStr();
            }
        });
    }

    @Override
    protected void initData() {
        // Offline, the customer info is built from the room's own fields with no request. Online,
        // it shows loading and waits for onLoadHouseCustomInfoSuccess, which calls setView after
        // the presenter closes loading.
        if (LocalManager.getInstance().isCheckHouseOffline()){
            mCustomInfo=new CustomInfoBean();
            mCustomInfo.customerId=mRoomBean.customId;
            mCustomInfo.customerName=mRoomBean.customerName;
            mCustomInfo.customerPhone=mRoomBean.customerPhone;

            setView();
        }else{
            showLoading();
            mPresenter.getHouseCustomInfo(mRoomBean.houseId, mRoomBean.batchID);
        }
    }

    @Override
    public void onLoadHouseCustomInfoSuccess(CustomInfoBean customInfo) {
        mCustomInfo = customInfo;
        setView();
    }

    @Override
    public void onReceiveHouseSuccess(int result) {
        // The message matches the state that chose the confirmation text.
        ToastUtil.show(mReceiveState == ReceiveHouseState.rejectReceive ? "保存成功" : "收房成功");
        // RESULT_OK tells the launching screen that the house record changed.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * state is the integer submitted as receiveStatus; stateName is the text shown in
     * tvReceiveState.
     */
    public enum ReceiveHouseState {
        notReceive(1, "未收房"),
        withProblemAlreadyReceive(2, "先接收再处理"),
        notProblemAlreadyReceive(3, "无问题收房"),
        rejectReceive(4, "拒绝收房");
        public int state;
        public String stateName;

        ReceiveHouseState(int state, String stateName) {
            this.state = state;
            this.stateName = stateName;
        }
    }
}
