/*
 * Shows the materiel records for the service held by the hosting ServiceDetail activity in a
 * pull-to-refresh list whose last row is an add button. initData seeds the list with a placeholder
 * whose ID is -1. runRunnableGetRecord then sends one of two requests, chosen by a package check
 * on GlobalApplication. onHttpSuccess replaces the list contents and appends the placeholder
 * again. Loading only happens while the activity is online and LocalStoreSingleton holds a
 * warehouse ID above zero, and results from the add screen or the warehouse picker come back
 * through onActivityResult to trigger a reload.
 */
package com.brirador.wygljava.fragment.Service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.warehouse.GoodsApplyAddActivity;
import com.brirador.wygljava.activity.warehouse.WarehouseOutAddAndChangeActivity;
import com.brirador.wygljava.activity.warehouse.WarehouseSelectAvtivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.service.ServiceMaterielE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.weex.Weex;

import java.util.ArrayList;
import java.util.List;

public class ServiceMaterielFragment extends BaseFragment {

    private TextView txvWarehouseName;
    private PullToRefreshListView lsvRecord;
    private TextView txvEmpty;

    /**
     * Gets the same list object as lstRecord, so clearing and refilling lstRecord and then calling
     * notifyDataSetChanged is enough to redraw the rows.
     */
    private ServiceChargeAdapter adp;
    private List<ServiceMaterielE> lstRecord;

    /**
     * Placeholder row with ID -1 that the adapter draws as the add button; every successful load
     * appends it again so it stays the last element.
     */
    private ServiceMaterielE btnAdd;
    private ServiceDetail activity;
    /**
     * Request codes that onActivityResult uses to tell the add screen's result apart from the
     * warehouse picker's; REQUEST_CODE_DETAIL goes with the detail screen opened from a row.
     */
    private final int ADD = 10;
    private final int SELECT_WAREHOUSE = 11;
    private final int REQUEST_CODE_DETAIL = 12;

    private long serviceID;
    /**
     * Stays 0 in this class; it is passed both to the list request and to the apply screen.
     */
    private long serviceType = 0;
    /**
     * Set to true after a successful add and reset on the next successful list response.
     */
    private boolean isAddNew = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.basic_viewpager_service_detail_5, container, false);
        // The cast means this fragment must be hosted by ServiceDetail; ServiceID and isOnLine are
        // read from it later.
        activity = (ServiceDetail) getActivity();
        // initView must run before initData, because setWareHouse and setAdapter use the views it
        // looks up.
        initView(rootView);
        initData();
        return rootView;
    }

    private void initView(View view) {
        txvWarehouseName = (TextView) view.findViewById(R.id.txvWarehouseName);
        lsvRecord = (PullToRefreshListView) view.findViewById(R.id.lsvRecord);
        txvEmpty = (TextView) view.findViewById(R.id.txvEmpty);
    }

    private void initData() {
        // Runs before any request, so the list is hidden and the prompt text shows when no
        // warehouse is stored.
        setWareHouse();

        serviceID = activity.ServiceID;

        lstRecord = new ArrayList<>();
        btnAdd = new ServiceMaterielE();
        btnAdd.ID = -1;
        lstRecord.add(btnAdd);

        adp = new ServiceChargeAdapter(getActivity(), lstRecord);
        lsvRecord.setAdapter(adp);

        // At this point the list holds only the placeholder, so the empty text is visible and
        // shows the loading message until a response arrives.
        setEmptyView("正在加载...");
        runRunnableGetRecord();
    }

    @Override
    public void onResume() {
        // The listeners are set again on every resume; the warehouse click leads to
        // onActivityResult with SELECT_WAREHOUSE.
        super.onResume();
        //选择仓库
        txvWarehouseName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, WarehouseSelectAvtivity.class);
                startActivityForResult(intent, SELECT_WAREHOUSE);
            }
        });
        lsvRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                runRunnableGetRecord();
            }
        });
    }

    /**
     * Returns early without a request when offline or when no warehouse is selected; otherwise it
     * shows the loading dialog and sends the request that fits the package.
     */
    private void runRunnableGetRecord() {
        //确保有网络 并且选择仓库
        if (!activity.isOnLine || LocalStoreSingleton.getInstance().getWarehouseID() <= 0) {
            // No request was sent, but onHttpFinish still stops the refresh spinner and dismisses
            // the dialog, so a pull-to-refresh does not keep spinning; setEmptyView(null) then
            // shows the offline or no-records text.
            onHttpFinish();
            setEmptyView(null);
            return;
        }
        showLoadingMessage();
        if (GlobalApplication.getInstance().isPackageHengDaLvYou(getActivity())) {
            BaseRequestBean bean = new BaseRequestBean();
            BWarehouseAbout bean_ = new BWarehouseAbout();
            bean.t = bean_;
            // Builds the request from serviceID and serviceType, with the remaining arguments
            // fixed as written.
            bean.Data = bean_.getOutStoreBillList("", 0, serviceID, serviceType, "0,2", "", "", "", 0, 1, 1, 999, 0);
            mHttpTask.doRequest(bean);
        } else {
            //请求接口
            BaseRequestBean bean = new BaseRequestBean<>();
            B_Service bean_ = new B_Service();
            bean.t = bean_;
            bean.Data = bean_.getMaterielList(serviceID);
            mHttpTask.doRequest(bean);
        }
    }
    private void addRecord() {
        // The package check picks the add screen, and both screens receive ServiceID; only the
        // apply screen also receives serviceType.
        if (GlobalApplication.getInstance().isPackageHengDaLvYou(getActivity())) {
            //领用申请新增
            Intent intent = new Intent(activity, GoodsApplyAddActivity.class);
            intent.putExtra("ServiceID", serviceID);
            intent.putExtra("serviceType", serviceType);
            startActivityForResult(intent,ADD);
        } else {
            Intent intent = new Intent(activity, WarehouseOutAddAndChangeActivity.class);
            intent.putExtra("ServiceID", serviceID);
            intent.putExtra("TYPE", 0); //表示新增出库
            startActivityForResult(intent, ADD);
        }
    }
    @Override
    public void onHttpSuccess(BaseResponseData data, String respCode) {
        super.onHttpSuccess(data, respCode);

        // Only these two response codes touch the list; any other code is left to the base class.
        if (respCode.equals("6000325")
                || respCode.equals("6000330")) {
            // 物料列表
            List<Object> rspRecord = data.Record;
            // The list is cleared before the null check, so a response without records leaves only
            // the add row, which setEmptyView then treats as empty.
            lstRecord.clear();
            if (rspRecord != null && data.records != null) {

                // The record list's toString output is parsed as a JSON array into entities.
                List<ServiceMaterielE> lst = JSON.parseArray(rspRecord.toString(),
                        ServiceMaterielE.class);

                lstRecord.addAll(lst);
            }

            // Appended last because the adapter treats a row as the add button only when it sits
            // at index size - 1 and has a negative ID.
            lstRecord.add(btnAdd);
            adp.notifyDataSetChanged();
            setEmptyView(null);
            if(isAddNew){
                isAddNew = false;
            }
        }
    }

    @Override
    public void onHttpFailure(BaseResponseData data, String respCode) {
        super.onHttpFailure(data, respCode);
        // On failure the list is not changed; only the empty text is updated.
        if (respCode.equals("6000325")
                || respCode.equals("6000330")) {
            setEmptyView(null);
        }
    }

    @Override
    public void onHttpFinish() {
        // Stopping the refresh and dismissing the dialog are posted 500 ms later on mHandler
        // rather than run at once.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                lsvRecord.onRefreshComplete();
                dialogDismiss();
            }
        }, 500);
    }

    private void setEmptyView(String text) {
        // A size of 1 means only the placeholder is present; for example, two records plus the
        // placeholder give size 3, so the empty text is hidden.
        txvEmpty.setVisibility(lstRecord.size() == 1 ? View.VISIBLE : View.GONE);
        if (text == null) {
            // With null text the message depends on isOnLine, showing either the no-records text
            // or the offline text.
            txvEmpty.setText(activity.isOnLine ? "没有记录" : "当前处于离线状态");
        } else {
            txvEmpty.setText(text);
        }
    }

    /**
     * 设置被选择的仓库信息
     */
    private void setWareHouse() {
        long seleceItem = LocalStoreSingleton.getInstance().getWarehouseID();
        String wareHouseName = LocalStoreSingleton.getInstance().getWarehouseName();
        // A stored ID of 0 or less counts as no selection and shows the select-warehouse prompt
        // instead of a name.
        txvWarehouseName.setText(seleceItem <= 0 ? "请点击选择仓库" : wareHouseName);
        // Hiding the list here matches runRunnableGetRecord, which also refuses to load while no
        // warehouse is selected.
        lsvRecord.setVisibility(seleceItem <= 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches act only on RESULT_OK, so a cancelled add or a cancelled pick leaves the
        // list as it is.
        if (requestCode == ADD) {//新增结果
            if (resultCode == activity.RESULT_OK) {
                isAddNew = true;
                runRunnableGetRecord();
            }
        } else if (requestCode == SELECT_WAREHOUSE) {//选择仓库
            if (resultCode == activity.RESULT_OK) {
                //刷新数据
                setWareHouse();
                // setWareHouse runs first, so the list is visible again before the new warehouse's
                // records load.
                runRunnableGetRecord();
            }
        }
    }

    /**
     * 物料记录适配器
     */
    public class ServiceChargeAdapter extends ArrayAdapter<ServiceMaterielE> {
        private LayoutInflater INFLATER;
        private List<ServiceMaterielE> list;
        private Context context;

        /**
         * Resource 0 is passed because getView inflates its own layout; the list is kept to find
         * the index of the last row.
         */
        public ServiceChargeAdapter(Context context, List<ServiceMaterielE> objects) {
            super(context, 0, objects);
            INFLATER = LayoutInflater.from(context);
            this.context = context;
            list = objects;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ServiceMaterielE item = getItem(position);
            ViewHolder holder = null;
            // New views get a ViewHolder stored as their tag, and recycled views reuse it, so
            // findViewById runs only once per view.
            if (convertView == null) {
                convertView = INFLATER.inflate(R.layout.basic_list_item_service_materiel,
                        parent, false);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.lnlItem = (LinearLayout) convertView.findViewById(R.id.lnlItem);
                holder.dividerBottom = convertView.findViewById(R.id.dividerBottom);
                holder.lnlAdd = (LinearLayout) convertView.findViewById(R.id.lnlAdd);
                holder.txvBillNo = (TextView) convertView.findViewById(R.id.txvBillNo);
                holder.txvIsCheck = (TextView) convertView.findViewById(R.id.txvIsCheck);
                holder.txvInOutOpdate = (TextView) convertView.findViewById(R.id.txvInOutOpdate);
                holder.txvBusinessFlagName = (TextView) convertView.findViewById(R.id.txvBusinessFlagName);
                holder.txvTotalBalance = (TextView) convertView.findViewById(R.id.txvTotalBalance);
                holder.txvFistMaterialName = (TextView) convertView.findViewById(R.id.txvFistMaterialName);
                holder.txvInOutUserName = (TextView) convertView.findViewById(R.id.txvInOutUserName);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //最后一项为新增按钮
            if (position == list.size() - 1 && item.ID < 0) {//add
                // Both conditions must hold. With records A and B plus the placeholder, size is 3,
                // so only position 2, with ID -1, becomes the add row.
                holder.lnlItem.setVisibility(View.GONE);
                holder.dividerBottom.setVisibility(View.GONE);
                holder.lnlAdd.setVisibility(View.VISIBLE);
                // The click listener is set on every bind because the view may be recycled from a
                // record row.
                holder.lnlAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addRecord();
                    }
                });
            } else {
                // Visibility is reset in this branch too, because a recycled view may last have
                // shown the add row.
                holder.lnlItem.setVisibility(View.VISIBLE);
                holder.dividerBottom.setVisibility(View.VISIBLE);
                holder.lnlAdd.setVisibility(View.GONE);

                //设置数据
                holder.txvBillNo.setText(item.BillNo);
                // Only IsCheck == 1 gets the checked style; any other value is shown as unchecked.
                if (item.IsCheck== 1) {//已审核
                    holder.txvIsCheck.setText("已审核");
                    holder.txvIsCheck.setTextColor(Color.parseColor("#666666"));
                    holder.txvIsCheck.setBackgroundResource(R.drawable.quality_check_list_item_type_bg3);
                } else {
                    holder.txvIsCheck.setText("未审核");
                    holder.txvIsCheck.setTextColor(context.getResources().getColor(R.color.white));
                    holder.txvIsCheck.setBackgroundResource(R.drawable.quality_check_list_item_type_bg5);
                }
                holder.txvInOutOpdate.setText(DataUtils.getDateTimeFormatShort(item.InOutOpdate));

                // The package check decides which fields supply the type label and the recipient
                // name.
                if(GlobalApplication.getInstance().isPackageHengDaLvYou(getActivity())){
                    //设置显示领用类型
                    holder.txvBusinessFlagName.setText(item.MaterialApplyClassifyName);
                    //设置领用人
                    holder.txvInOutUserName.setText("领用人："+item.DrawUName);
                }else {
                    //设置领用人
                    holder.txvInOutUserName.setText("领用人："+item.InOutUserName);
                    holder.txvBusinessFlagName.setText(item.BusinessFlagName);
                }
                //出库金额
                holder.txvTotalBalance.setText("¥" + Utils.getRound(item.TotalBalance, 2));
                //第一项以及总记录数
                if (item.TotalMaterialNum > 1) {
                    // With TotalMaterialNum 3, the first material's name is followed by the count
                    // 3; with 1 or less, only the name is shown.
                    holder.txvFistMaterialName.setText(item.FistMaterialName + "等" + item.TotalMaterialNum + "项");
                } else {
                    holder.txvFistMaterialName.setText(item.FistMaterialName);
                }


                //Item的点击事件
                holder.lnlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row click does something only when the package check is true.
                        if (GlobalApplication.getInstance().isPackageHengDaLvYou(getActivity())) {
                            //跳入详情界面 (weex)
                            String weexPathKb = String.format(Weex.getPath(Weex.WARE_GOODS_APPLY_DETAIL), item.ID);
                            Weex.startActivityForResult(getActivity(), weexPathKb, true, REQUEST_CODE_DETAIL);
                        }
                    }
                });


            }
            return convertView;
        }

        /**
         * Holds the view lookups for one row layout, so a recycled row can be rebound without
         * searching again.
         */
        private class ViewHolder {
            public LinearLayout lnlItem;
            public View dividerBottom;
            public LinearLayout lnlAdd;

            public TextView txvBillNo;
            public TextView txvIsCheck;
            public TextView txvInOutOpdate;
            public TextView txvBusinessFlagName;
            public TextView txvTotalBalance;
            public TextView txvFistMaterialName;
            public TextView txvInOutUserName;

        }
    }
}
