/*
 * Lets the user move a work order to another plate. The order comes in through the intent, a plate
 * is picked in ServiceParamActivity, and choosing one asks the presenter for that plate's default
 * receiver. Submitting checks the plate and the reason text, then calls transferOrder; on success,
 * any photos from the TakePhotoLayout are uploaded under the returned file id before the activity
 * sets RESULT_OK and closes. A location callback pushes the current address into the photo
 * listener when a fix with an address arrives.
 */
package com.brirador.wygljava.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.http.upload.UploadManager;
import com.brirador.delegate.http.upload.UploadObserver;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.CountEditText;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.order.bean.WorkOrderBean;
import com.brirador.wygljava.service.ServiceParamActivity;
import com.brirador.wygljava.service.bean.ParamBean;
import com.brirador.wygljava.service.bean.ServiceTransferUserBean;
import com.brirador.wygljava.service.util.UploadPathManager;
import com.brirador.wygljava.views.photo.DefaultTakePhotoListener;
import com.brirador.wygljava.views.photo.TakePhotoLayout;

import java.util.ArrayList;
import java.util.List;

public class WOOrderTransferActivity extends BaseActivity implements WOOrderTransferContract.View {

    /**
     * Request code for the plate picker; onActivityResult acts only on results that carry it.
     */
    private static final int RESULT_SELECT_PLATE_SUCCESS = 1001;

    @InjectPresenter
    private WOOrderTransferPresenter mPresenter;

    CommonTitleView titleView;
    XTextView tvSub;
    XTextView tvReceiveUser;
    CountEditText etTransferReason;
    TakePhotoLayout takePhoto;

    private WorkOrderBean mOrderBean;

    /**
     * Stays null until the plate picker returns RESULT_OK, and submission is refused while it is
     * null.
     */
    private ParamBean mPlateBean;

    /**
     * Only shown in tvReceiveUser; transferOrder is not given the receiver.
     */
    private ServiceTransferUserBean mDefaultUserBean;

    @Override
    protected void initView() {
        // The order is read from the extra_order_detail extra and is later used for its BusinessID
        // and SubName.
        mOrderBean = (WorkOrderBean) getIntent().getSerializableExtra("extra_order_detail");

        initTakePhoto();
    }

    @Override
    protected void initData() {

    }

    private void initTakePhoto() {
        // Photos can be drawn on. The LocationE carries the function label plus the precinct name
        // and user name from LocalStoreSingleton, and initLocation's callback adds the address
        // later.
        DefaultTakePhotoListener takePhotoListener = new DefaultTakePhotoListener(this);
        takePhotoListener.setIsCanDraw(true);
        takePhotoListener.setType(1);
        LocationE location = new LocationE();
        location.functionName = "报事报修";
        location.projectName = LocalStoreSingleton.getInstance().getPrecinctName();
        location.Name = LocalStoreSingleton.getInstance().getUserName();
        takePhotoListener.setLocation(location);

        takePhoto.addTakePhotoListener(takePhotoListener);
        initLocation();
    }

    private LocationClient mLocationClient;

    private void initLocation() {
        // This only registers a callback on the application's shared location client; the client
        // is not started here.
        mLocationClient = GlobalApplication.getInstance().getLocationClient();
        GlobalApplication.getInstance().setMyLocationListenerCallBack(new GlobalApplication.MyLocationListenerCallBack() {
            @Override
            public void myLocationCallBack(BDLocation bdLocation, String city, String district, String errMsg) {
                // Stopping on the first callback makes this a one-shot fix, and the address is
                // applied only when errMsg is empty and an address string exists.
                mLocationClient.stop();
                if (TextUtils.isEmpty(errMsg) && !TextUtils.isEmpty(bdLocation.getAddrStr())) {
                    ((DefaultTakePhotoListener) takePhoto.getTakePhotoListener()).updateAddress(bdLocation.getAddrStr());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The shared client may still be running if no fix arrived, so it is stopped before the
        // activity goes away.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wo_order_transfer;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sub:
                // 选择板块
                Intent intent1 = new Intent(mContext, ServiceParamActivity.class);
                intent1.putExtra("extra_title", "板块");
                intent1.putExtra("extra_is_transfer", true);
                intent1.putExtra("extra_type", 1);
                startActivityForResult(intent1, RESULT_SELECT_PLATE_SUCCESS);
                break;
            case R.id.tv_submit:
                // 提交
                checkParam();
                break;
            default:
                break;
        }
    }

    /**
     * 校验必填参数
     */
    private void checkParam() {
        // Submission stops with a toast when no plate has been picked or when the picked typeValue
        // equals the order's SubName.
        if (mPlateBean == null || mPlateBean.typeValue == mOrderBean.SubName) {
            ToastUtil.show("要转单板块不能和当前板块相同!");
            return;
        }

        String transferReason = etTransferReason.getText().toString().trim();
        if (TextUtils.isEmpty(transferReason)) {
            ToastUtil.show("请输入转单说明");
            return;
        }

        // The loading shown here is closed by the presenter on failure, or by
        // onTransferOrderSuccess after the transfer and any uploads.
        showLoading();
        mPresenter.transferOrder(mOrderBean.BusinessID, mPlateBean.typeValue, transferReason);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, which keeps the previous plate and receiver.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_SELECT_PLATE_SUCCESS:
                    mPlateBean =
                            (ParamBean) data.getSerializableExtra("extra_result");
                    tvSub.setText(mPlateBean.typeName);
                    // A returned plate triggers a request for its default receiver, which later
                    // fills tvReceiveUser through onLoadOrderTransferUserSuccess.
                    if (mPlateBean != null) {
                        showLoading();
                        // 如果选择了板块,则获取默认的接收人
                        mPresenter.loadOrderTransferUser(mOrderBean.BusinessID, mPlateBean.typeValue);
                    }
                    // 重置接收人
                    mDefaultUserBean = null;
                    tvReceiveUser.setText("");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoadOrderTransferUserSuccess(ServiceTransferUserBean userBean) {
        mDefaultUserBean = userBean;
        tvReceiveUser.setText(mDefaultUserBean == null ? "" : mDefaultUserBean.UserName);
    }

    @Override
    public void onTransferOrderSuccess(long fileId) {
        // With no photos the transfer finishes at once; otherwise the activity stays open until
        // the upload succeeds.
        if (takePhoto.getFileList().isEmpty()) {
            closeLoading();
            ToastUtil.show("转单成功");
            setResult(RESULT_OK);
            AppManager.getInstance().detachLastActivity();
        } else {
            showLoading("上传附件");
            List<String> pathList = new ArrayList<>();
            for (String s : takePhoto.getFileList()) {
                // Each local photo gets a server path built from fileId, so two photos give two
                // paths in the same order as getFileList. fileId is 0 when the server returned no
                // file id.
                pathList.add(UploadPathManager.getServerUploadPath(fileId, s, null));
            }
            UploadManager.getInstance()
                    .upload(pathList, takePhoto.getFileList(), new UploadObserver() {
                        @Override
                        public void onProgress(long progress, long size, int totalFile, int fileIndex, boolean isDone) {
                            LogUtil.d("-->" + progress + " progress = " + size + " isDone = " + isDone);
                        }

                        @Override
                        public void onSuccess(List objectList) {
                            closeLoading();
                            ToastUtil.show("转单成功");
                            setResult(RESULT_OK);
                            AppManager.getInstance().detachLastActivity();
                        }

                        @Override
                        public void onNext(Object o) {

                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // The order is already transferred at this point, but the activity
                            // stays open and no result is set.
                            ToastUtil.show("上传附件失败!");
                            closeLoading();
                        }
                    });
        }
    }
}
