/*
 * Opens one Bluetooth door chosen on the list screen. The serial, MAC, type and key arrive as
 * intent extras and fill a LibDevModel; tapping the wave view sends that model to
 * LibDevModel.openDoor, and the callback updates the animation and labels. The title button
 * reloads the project's door list through the shared presenter, and the matching door's fresh data
 * replaces the model's fields.
 */
package com.brirador.wygljava.mvpmodule.bleOpenDoor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.hui_guan_jia.BleDoorBean;
import com.brirador.delegate.bean.hui_guan_jia.CommunityBean;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.WaterWaveView;
import com.brirador.wygljava.R;

import java.util.ArrayList;
import java.util.List;

public class BleOpenDoorActivity extends BaseActivity implements BleDoorListContract.View {
    @InjectPresenter
    BleDoorListPresenter mPresenter;
    CommonTitleView      titleView;
    WaterWaveView        wvOpenDoor;
    ImageView            ivOpenDoor;
    TextView             tvOpenDoor;

    private List<BleDoorBean> mAllData;
    private List<BleDoorBean> mOnlyData;
    private String devSn;
    private String devMac;
    private String devType;
    private String eKey;
    private LibDevModel model;
    /**
     * Project ID from the list screen, -1 when the extra is absent; used only for the reload
     * request.
     */
    private int convertId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_open_door;
    }

    @Override
    protected void initView() {
        titleView.setTitle("一键开门")
                .setRightText("更新门禁")
                .setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.getBleDoorList(convertId);
                    }
                });
    }

    @Override
    protected void initData() {
        mAllData = new ArrayList<>();
        mOnlyData = new ArrayList<>();
        model = new LibDevModel();
        convertId = getIntent().getIntExtra("convertId", -1);
        devSn = getIntent().getStringExtra("devSn");
        devMac = getIntent().getStringExtra("devMac");
        devType = getIntent().getStringExtra("devType");
        eKey = getIntent().getStringExtra("eKey");

        model.devSn = devSn;
        model.devMac = devMac;
        // devType must be a decimal integer string; a null or non-numeric extra makes
        // Integer.valueOf throw here and stops setup.
        model.devType = Integer.valueOf(devType);
        model.eKey = eKey;
    }

    /**
     * Bound to clicks on the wave view; each tap sends a new openDoor call with the current model.
     */
    public void onViewClicked() {
        wvOpenDoor.setDistance(5);
        wvOpenDoor.setMaxRadius(90);
        tvOpenDoor.setText("正在开门");
        // The opened state is shown only when the result code reports success.
        LibDevModel.openDoor(mContext, model, new LibInterface.ManagerCallback() {
            @Override
            public void setResult(int result, Bundle data) {
                // Resets the two wave values set before the call, for both outcomes.
                wvOpenDoor.setDistance(0);
                wvOpenDoor.setMaxRadius(0);
                if (result != 0x00) {
                    tvOpenDoor.setText("开门失败");
                    return;
                }
                ivOpenDoor.setImageResource(R.drawable.icon_open_door);
                tvOpenDoor.setText("欢迎回家");
            }
        });
    }

    @Override
    public void convertCommunityId(CommunityBean bean) {
    }

    @Override
    public void loadBleDoorList(List<BleDoorBean> all) {
        mAllData.clear();
        mOnlyData.clear();
        mAllData.addAll(all);

        for (BleDoorBean door : mAllData) {
            // When several doors share the serial, the last one's values win; when none matches,
            // the model is left as it was, yet the success toast still appears.
            if (devSn.equals(door.getProps().getSn())) {
                model.devSn = door.getProps().getSn();
                model.devMac = door.getProps().getMac();
                model.devType = Integer.valueOf(door.getProps().getType());
                model.eKey = door.getProps().getEkey();
            }
        }
        ToastUtil.show("更新门禁成功，请重新进行开门操作");
    }
}
