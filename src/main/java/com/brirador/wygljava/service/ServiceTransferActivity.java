/*
 * Screen for transferring a service business to another plate. The Intent supplies the business id
 * and the current plate. Tapping the plate field opens ServiceParamActivity, and the returned
 * ParamBean becomes the target plate and triggers loading of the receiver through
 * ServiceTransferPresenter. Submitting checks the target plate and the explanation, then asks the
 * presenter to transfer. After success, any picked photos are uploaded to paths built from the
 * returned id before the screen closes with RESULT_OK. A location callback fills the address in
 * the LocationE handed to the photo picker.
 */
package com.brirador.wygljava.service;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.service.bean.ParamBean;
import com.brirador.wygljava.service.bean.ServiceTransferUserBean;
import com.brirador.wygljava.service.util.UploadPathManager;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.List;

public class ServiceTransferActivity extends BaseActivity implements ServiceTransferContract.View {

    /**
     * Request code that onActivityResult uses to recognize the plate picker's result.
     */
    private static final int RESULT_SELECT_PLATE = 10001;
    public static final String EXTRA_BUSINESS_ID = "extra_business_id";
    public static final String EXTRA_SUB_NAME_ID = "extra_sub_name_id";
    public static final String EXTRA_SUB_NAME_STR = "extra_sub_name_str";

    CommonTitleView titleView;
    XTextView tvPlate;
    XTextView tvReceiveUser;
    EditText etContent;
    MediaTakerGridView photoPicker;

    @InjectPresenter
    private ServiceTransferPresenter mPresenter;
    private GridImageAdapter mPhotoAdapter;

    /**
     * Set by the receiver callback. It stays null until that callback runs or when the callback
     * delivers null.
     */
    private ServiceTransferUserBean mReceiveUser;
    /**
     * 当前板块id
     */
    private int mPlate;
    /**
     * 当前板块str
     */
    private String mPlateName = "";
    /**
     * 转单板块
     */
    private ParamBean mParamBean;
    /**
     * 业务Id
     */
    private long businessId;
    private GlobalApplication mApplication;
    private LocationClient mLocationClient;

    /**
     * Created at the start of initView, because getLocation's callback and initPhotoPicker both
     * write to it.
     */
    private LocationE locationE;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_transfer;
    }

    @Override
    protected void initView() {
        locationE = new LocationE();
        // A missing extra leaves businessId and mPlate at 0, and mPlateName stays "" unless
        // EXTRA_SUB_NAME_STR is present.
        businessId = getIntent().getLongExtra(EXTRA_BUSINESS_ID, businessId);
        mPlate = getIntent().getIntExtra(EXTRA_SUB_NAME_ID, mPlate);
        if (getIntent().hasExtra(EXTRA_SUB_NAME_STR)) {
            mPlateName = getIntent().getStringExtra(EXTRA_SUB_NAME_STR);
        }

        // 初始化标题
        titleView.setTitle("转单信息").showBack(true);

        // Must be assigned before getLocation, which reads the location client and registers the
        // callback through it.
        mApplication = (GlobalApplication) getApplication();

        tvPlate.setText(mPlateName);

        getLocation();

        initPhotoPicker();
    }

    private void initPhotoPicker() {
        mPhotoAdapter = new GridImageAdapter(mContext);
        locationE.functionName = "转单";
        locationE.Name = LocalStoreSingleton.getInstance().getUserName();
        photoPicker.setMeidaAdapter(this, true, true, false, false, 9, mPhotoAdapter, 1, locationE, true);
    }

    private void getLocation() {
        mLocationClient = mApplication.getLocationClient();
        // The callback stops the location client on its first delivery, whether it succeeded or
        // not, so at most one address is taken.
        mApplication.setMyLocationListenerCallBack(new GlobalApplication.MyLocationListenerCallBack() {

            @Override
            public void myLocationCallBack(BDLocation bdLocation, String city, String district, String errMsg) {
                mLocationClient.stop();
                // The address is stored only when no error message came and the address text is
                // non-empty; otherwise locationE.Addr keeps its previous value.
                if (TextUtils.isEmpty(errMsg) && !TextUtils.isEmpty(bdLocation.getAddrStr())) {
                    LogUtil.e(bdLocation.getAddrStr());
                    locationE.Addr = bdLocation.getAddrStr();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_plate) {
            // 转单板块
            Intent intent = new Intent(mContext, ServiceParamActivity.class);
            intent.putExtra(ServiceParamActivity.EXTRA_TYPE, ServiceParamActivity.TYPE_SERVICE_TRANSFER_PLATE);
            intent.putExtra(ServiceParamActivity.EXTRA_TITLE, "板块");
            intent.putExtra(ServiceParamActivity.EXTRA_IS_TRANSFER, true);
            startActivityForResult(intent, RESULT_SELECT_PLATE);
        } else if (viewId == R.id.tv_submit) {
            // 提交
            if (mParamBean == null || mPlate == mParamBean.typeValue) {
                ToastUtil.show("要转单板块不能和当前板块相同!");
                return;
            }
            // Trimming makes a whitespace-only explanation count as empty.
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show("请输入转单说明");
                return;
            }

            showLoading();
            mPresenter.transferService(businessId, mParamBean.typeValue, content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the photo picker first, together with requestCode, so it can handle
        // the results of its own requests; the plate result is handled below.
        photoPicker.getMeidaPath(requestCode, resultCode, data);

        if (requestCode == RESULT_SELECT_PLATE && resultCode == RESULT_OK) {
            mParamBean = (ParamBean) data.getSerializableExtra(ServiceParamActivity.EXTRA_RESULT);
            tvPlate.setText(mParamBean.typeName);
            // The old receiver is cleared so it doesn't show next to a newly picked plate while
            // the new one loads.
            tvReceiveUser.setText("");
            // 获取接收人
            loadTransferUser();
        }
    }

    /**
     * 加载接收人
     */
    private void loadTransferUser() {
        if (mParamBean == null) {
            return;
        }
        showLoading();
        mPresenter.getServiceTransferUser(businessId, mParamBean.typeValue);
    }

    @Override
    public void onLoadServiceTransferUserSuccess(ServiceTransferUserBean receiveUser) {
        // 接收人回调
        mReceiveUser = receiveUser;
        // A null receiver leaves the text empty, as cleared when the plate was picked.
        if (mReceiveUser != null) {
            tvReceiveUser.setText(mReceiveUser.UserName);
        }
    }

    @Override
    public void onTransferServiceSuccess(long id) {
        // 转单提交成功
        if (mPhotoAdapter.getFileNames().isEmpty()) {
            closeLoading();
            ToastUtil.show("转单成功");
            setResult(RESULT_OK);
            AppManager.getInstance().detachLastActivity();
        } else {
            showLoading("上传附件");

            if (!mPhotoAdapter.isEmpty()) {
                List<String> paths = new ArrayList<>();
                for (String path : mPhotoAdapter.getFileNames()) {
                    // Builds one server path per file name from the transfer id, in the same order
                    // as the local file names passed with them.
                    paths.add(UploadPathManager.getServerUploadPath(id, path, null));
                }
                UploadManager.getInstance().upload(paths, mPhotoAdapter.getFileNames(), new UploadObserver() {
                    @Override
                    public void onProgress(long taskId, long progress, int index, int total, boolean isCompleted) {
                        LogUtil.d("-->" + taskId + " progress = " + progress + " isDone = " + isCompleted);
                    }

                    @Override
                    public void onSuccess(List fileId) {
                        closeLoading();
                        ToastUtil.show("转单成功");
                        setResult(RESULT_OK);
                        AppManager.getInstance().detachLastActivity();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The transfer itself already succeeded at this point. Only the
                        // attachments failed, and the screen stays open.
                        LogUtil.d("==" + e.getMessage());
                        closeLoading();
                        ToastUtil.show("上传附件失败!");
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
            }
        }
    }
}
