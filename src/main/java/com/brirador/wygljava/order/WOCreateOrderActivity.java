/*
 * Screen for creating a work order of the style passed in the launching intent. It titles itself
 * from that style and sets up a photo picker whose listener carries location text. It also hooks
 * the app-wide location callback so the photo listener's address is updated from a location
 * result. View fields are filled by WOCreateOrderActivity_ViewBinding, which also routes clicks to
 * onViewClicked. The shared location client is stopped in the callback, and again on destroy if it
 * is still running.
 */
package com.brirador.wygljava.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.WOStyleType;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.photo.DefaultTakePhotoListener;
import com.brirador.wygljava.views.photo.TakePhotoLayout;

public class WOCreateOrderActivity extends BaseActivity implements WOCreateOrderContract.View {
    /**
     * Intent extra key. Its value must be a WOStyleType, because initView casts it and reads
     * styleName without a null check.
     */
    public static final String EXTRA_ORDER_STYLE = "extra_order_style";
    // Views are bound by WOCreateOrderActivity_ViewBinding
    CommonTitleView titleView;
    TakePhotoLayout takePhoto;
    RadioGroup rgKindType;
    EditText etContacts;
    RelativeLayout rlContacts;
    EditText etContactsMobile;
    RelativeLayout rlContactsMobile;
    EditText etOrderSubject;
    RelativeLayout rlOrderSubject;
    EditText etOrderContent;
    RelativeLayout rlOrderContent;
    XTextView tvOrderCategory;
    XTextView tvRepairArea;
    XTextView tvReportSource;
    XTextView tvAppointCome;

    @InjectPresenter
    private WOCreateOrderPresenter mPresenter;

    private WOStyleType mWOStyleType;
    /**
     * Shared client taken from GlobalApplication, not created here; kept so onDestroy can stop it.
     */
    private LocationClient mLocationClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wo_create_order;
    }

    @Override
    protected void initView() {
        mWOStyleType = (WOStyleType) getIntent().getSerializableExtra(EXTRA_ORDER_STYLE);
        titleView.setTitle("新增" + mWOStyleType.styleName);

        initTakePhoto();
    }

    private void initTakePhoto() {

        DefaultTakePhotoListener takePhotoListener = new DefaultTakePhotoListener(this);
        takePhotoListener.setIsCanDraw(true);
        takePhotoListener.setType(1);
        // The location text combines a fixed function label with the precinct and user names read
        // from LocalStoreSingleton, and it is handed to the photo listener.
        LocationE location = new LocationE();
        location.functionName = "报事报修";
        location.projectName = LocalStoreSingleton.getInstance().getPrecinctName();
        location.Name = LocalStoreSingleton.getInstance().getUserName();
        takePhotoListener.setLocation(location);
        takePhoto.addTakePhotoListener(takePhotoListener);

        // Must run after the listener is attached, because the location callback looks the
        // listener up through takePhoto and casts it to DefaultTakePhotoListener.
        initLocation();
    }

    private void initLocation() {
        mLocationClient = GlobalApplication.getInstance().getLocationClient();
        GlobalApplication.getInstance().setMyLocationListenerCallBack(new GlobalApplication.MyLocationListenerCallBack() {
            @Override
            public void myLocationCallBack(BDLocation location, String city, String district, String errMsg) {
                // The client is stopped on the first result, with or without an error, so one
                // result ends location updates until the client is started again.
                mLocationClient.stop();

                // The photo address is updated only when no error message came back and the
                // address string is not empty.
                if (TextUtils.isEmpty(errMsg) && !TextUtils.isEmpty(location.getAddrStr())) {
                    ((DefaultTakePhotoListener) takePhoto.getTakePhotoListener()).updateAddress(location.getAddrStr());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Covers the case where the screen closes before any result arrives and the callback never
        // stopped the client.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_precinct:
                break;
            case R.id.tv_address:
                break;
            case R.id.tv_contacts:
                break;
            case R.id.tv_subject:
                break;
            case R.id.tv_order_category:
                break;
            case R.id.tv_repair_area:
                break;
            case R.id.tv_report_source:
                break;
            case R.id.tv_appoint_come:
                break;
        }
    }
}
