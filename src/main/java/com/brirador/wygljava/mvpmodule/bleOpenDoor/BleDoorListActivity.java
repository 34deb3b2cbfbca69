/*
 * Lists the Bluetooth door devices of the current project that are actually nearby and hands the
 * chosen one to BleOpenDoorActivity. On start it asks the presenter to convert the stored precinct
 * ID into a project, whose ID then drives the door-list request. The returned list is kept in full
 * and filtered by a device scan, and only doors whose serial was seen are shown. Refreshing
 * repeats the list request with the saved project ID.
 */
package com.brirador.wygljava.mvpmodule.bleOpenDoor;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.ScanCallback;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.hui_guan_jia.BleDoorBean;
import com.brirador.delegate.bean.hui_guan_jia.CommunityBean;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.List;

public class BleDoorListActivity extends BaseActivity implements BleDoorListContract.View {

    @InjectPresenter
    BleDoorListPresenter mPresenter;
    CommonTitleView     titleView;
    ListView            lvDoor;

    private SimpleListAdapter<BleDoorBean> mAdapter;
    private List<BleDoorBean>              mAllData;
    /**
     * Only doors whose serial matched a scan result; this is the list the adapter and onItemClick
     * index into.
     */
    private List<BleDoorBean>              mOnlyData;
    /**
     * Project ID from the community conversion; it stays 0 until convertCommunityId runs, so a
     * refresh before then requests with 0.
     */
    private int convertId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_door_list;
    }

    @Override
    protected void initView() {
        titleView.setTitle("门禁列表")
                .setRightText("刷新")
                .setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoading();
                        mPresenter.getBleDoorList(convertId);
                    }
                });
        initListView();
    }

    private void initListView() {
        mAllData = new ArrayList<>();
        mOnlyData = new ArrayList<>();
        mAdapter = new SimpleListAdapter<BleDoorBean>(mContext, mOnlyData, R.layout.item_ble_door) {
            @Override
            public void convert(ViewHolder holder, BleDoorBean bean, int position) {
                holder.setText(R.id.tv_door_num, bean.getName());
            }
        };
        lvDoor.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.getConvertCommunityInfo(0,
                LocalStoreSingleton.getInstance().getPrecinctID(), 1);
    }

    @Override
    public void loadBleDoorList(List<BleDoorBean> list) {
        mAllData.clear();
        // Both lists are cleared and refilled in place rather than replaced, because mOnlyData is
        // the instance given to the adapter.
        mOnlyData.clear();
        mAllData.addAll(list);

        LibDevModel.scanDevice(mContext, true, 1300, new ScanCallback() {
            @Override
            public void onScanResultAtOnce(String sn, int rssi) {
            }

            @Override
            public void onScanResult(ArrayList<String> snlist, ArrayList<Integer> rssilist) {
                Log.e(snlist.toString(), rssilist.toString());
                // Each scanned serial adds at most one door, the first with the same serial,
                // because of the break; a serial reported twice adds its door twice.
                for (String sn : snlist) {
                    for (BleDoorBean doorBean : mAllData) {
                        if (sn.equals(doorBean.getProps().getSn())) {
                            mOnlyData.add(doorBean);
                            //当扫描的设备只有一个时，无需处理直接进入下个页面
                            if (snlist.size() == 1) {
                                // Runs the list's own item-click path on position 0, so
                                // onItemClick opens the door screen for the single matched door
                                // and finishes this one.
                                lvDoor.performItemClick(lvDoor.getChildAt(0), 0, lvDoor.getItemIdAtPosition(0));
                            }
                            break;
                        }
                    }
                }

                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void convertCommunityId(CommunityBean bean) {
        showLoading();
        mPresenter.getBleDoorList(bean.getPorjectId());
        convertId = bean.getPorjectId();
    }

    /**
     * Called through the list listener set in BleDoorListActivity_ViewBinding; position indexes
     * mOnlyData. The props of that door and the project ID go to the open screen as extras, and
     * finish removes this list from the back stack.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("devSn", mOnlyData.get(position).getProps().getSn());
        intent.putExtra("devMac", mOnlyData.get(position).getProps().getMac());
        intent.putExtra("devType", mOnlyData.get(position).getProps().getType());
        intent.putExtra("eKey", mOnlyData.get(position).getProps().getEkey());
        intent.putExtra("convertId", convertId);
        intent.setClass(mContext, BleOpenDoorActivity.class);
        startActivity(intent);
        finish();
    }
}
