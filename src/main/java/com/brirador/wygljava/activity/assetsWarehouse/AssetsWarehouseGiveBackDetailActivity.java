/*
 * Shows one asset give-back bill, picked by the long "ID" extra, and lets the user delete it or
 * approve or refuse it. onCreate reads the check-status and approval-role extras, and initView
 * uses them to decide whether the approve/refuse bar is shown. initData wires the delete button
 * and the goods list, then requests the bill. All requests run through mHttpTask, and
 * onHttpSuccess routes each reply by its request code: a bill fetch fills the screen through
 * setData, while delete, approve and refuse replies close the screen with RESULT_OK.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.adapter.AssetsWareHouseUseToDoGoodsListAdapter;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseInUseToDoAddE;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseMaterialE;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseUseToDoBillDataE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the loaded bill as two parts: a header entity, whose BusType the delete call also needs,
 * and the list of goods lines.
 */
public class AssetsWarehouseGiveBackDetailActivity extends BaseActivityUpload {
    public static final String EXTRA_CHECK_STATUS = "extra_check_status";
    public static final String EXTRA_APPROVAL_ROLE = "extra_approval_role";
    public final int GetMaterials = 99;
    private TextView tv_BillNo, tv_ApplyUserName, tv_ApplyDeptName, tv_InOutStockDate, tv_HouseName, tv_more, tvNewCreateDate;
    private FullSizeListView lv_data;
    private ScrollView scroll_view;// 这个用来滚动到顶部的
    private LinearLayout lylt_more, llOperate;// 更多的内容

    private AssetsWareHouseUseToDoGoodsListAdapter adapter;// 物品信息

    private HomeTitleBar hometitle;// 头部
    private TextView tvRefused;
    private TextView tvApply;
    public final String TYPE = "TYPE";
    public final String BillID = "BillID";
    /**
     * Reused for every reply and never reset, so a reply that matches none of the three cases in
     * onHttpSuccess keeps the Code left by the previous reply.
     */
    private ReturnCodeE rc = new ReturnCodeE();// 错误信息
    private List<AssetsWarehouseMaterialE> billDataWithMaterialEs = new ArrayList<>();
    private AssetsWarehouseInUseToDoAddE billDataWithoutMaterialE = new AssetsWarehouseInUseToDoAddE();
    private long ID = 0;
    private int mCheckStatus;
    private int mApprovalRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_assetswarehouse_giveback_detail);

        // The default is the field's own value, which is 0 at this point, so a missing extra reads
        // as 0.
        mCheckStatus = getIntent().getIntExtra(EXTRA_CHECK_STATUS, mCheckStatus);
        mApprovalRole = getIntent().getIntExtra(EXTRA_APPROVAL_ROLE, mApprovalRole);

        initView();
        initData();
    }

    private void initView() {
        hometitle = (HomeTitleBar) findViewById(R.id.hometitle);
        lv_data = (FullSizeListView) findViewById(R.id.lv_data);// 物品
        lylt_more = (LinearLayout) findViewById(R.id.lylt_more);// 更多的内容
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);// 滚动用的
        tv_more = (TextView) findViewById(R.id.tv_more);// 更多tv

        tv_BillNo = (TextView) findViewById(R.id.tv_BillNo);// 单据编号
        tv_ApplyUserName = (TextView) findViewById(R.id.tv_ApplyUserName);// 领用人
        tv_ApplyDeptName = (TextView) findViewById(R.id.tv_ApplyDeptName);// 领用部门
        tv_InOutStockDate = (TextView) findViewById(R.id.tv_InOutStockDate);// 领用日期
        tvNewCreateDate = (TextView) findViewById(R.id.tv_new_create_date);// 申请日期
        tv_HouseName = (TextView) findViewById(R.id.tv_HouseName);// 仓库属性
        llOperate = (LinearLayout) findViewById(R.id.ll_operate);
        tvRefused = (TextView) findViewById(R.id.tv_refused);
        tvApply = (TextView) findViewById(R.id.tv_apply);
        // The bar shows only when both values match; with no extras at all, status 0 and role 0
        // hide it.
        if (mCheckStatus == 0 && mApprovalRole == 1)
            llOperate.setVisibility(View.VISIBLE);
        else
            llOperate.setVisibility(View.GONE);
    }

    private void initData() {
        // Defaults to 0 when the caller passes no ID, and the fetch and delete calls then use 0.
        ID = getIntent().getLongExtra("ID", 0);

        // 初始化头部的title
        hometitle.setLeftBtnVisibleFH(View.VISIBLE);
        hometitle.setCenterTitle("归还申请");
        hometitle.requestFocus();// 让它获取焦点
        hometitle.setRightBtnBCText("删除");
        hometitle.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {

            @Override
            public void onAction() {

                showLoadingMessage();
                BaseRequestBean request = new BaseRequestBean();
                BAssetsWarehouseAbout runClass = new BAssetsWarehouseAbout();
                request.t = runClass;
                // If the button is tapped before the bill has loaded, BusType comes from the empty
                // entity created when the field was set up.
                request.Data = runClass.delInsStoreDataByID(ID, billDataWithoutMaterialE.BusType);
                mHttpTask.doRequest(request);
            }
        });

        // The adapter starts with the initial empty list; setData passes it the list parsed from
        // each reply.
        adapter = new AssetsWareHouseUseToDoGoodsListAdapter(this, billDataWithMaterialEs, 2);
        lv_data.setAdapter(adapter);

        runGetInsStoreDataByID(ID);
    }

    /**
     * 设置数据
     *
     */
    private void setData() {

        // Must run only after onHttpSuccess has replaced billDataWithoutMaterialE, which it does
        // just before calling setData.
        tv_BillNo.setText(billDataWithoutMaterialE.BillNo);
        tv_ApplyUserName.setText(billDataWithoutMaterialE.ApplyUserName);
        tv_ApplyDeptName.setText(billDataWithoutMaterialE.DeptName);
        tv_InOutStockDate.setText(billDataWithoutMaterialE.InOutStockDate);
        // An empty or null submit date is shown as a blank field.
        tvNewCreateDate.setText(TextUtils.isEmpty(billDataWithoutMaterialE.SubmitDate) ? "" : billDataWithoutMaterialE.SubmitDate);
        tv_HouseName.setText(billDataWithoutMaterialE.HouseName);

        // 物品信息
        adapter.updateGoodslistActivity(billDataWithMaterialEs);

        // Puts the scroll view back at the top after the list height changes.
        scroll_view.fullScroll(View.FOCUS_UP);
        // Listeners are set again on every reload, so each load replaces the previous ones.
        tvRefused.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refuse sends operate type 4 and apply sends 1, both through runOperateAssets.
                runOperateAssets(4);
            }
        });
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runOperateAssets(1);
            }
        });
    }

    /**
     * Sends the chosen operate type for this bill; its reply, code 3050139, closes the screen with
     * RESULT_OK.
     */
    private void runOperateAssets(int operateType) {
        showLoadingMessage();
        BaseRequestBean request = new BaseRequestBean();
        BAssetsWarehouseAbout runClass = new BAssetsWarehouseAbout();
        request.t = runClass;
        request.Data = runClass.operateAssets(ID, operateType);
        mHttpTask.doRequest(request);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 显示更多的内容
        tv_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Toggles the extra block and its label. For example, a visible block is hidden
                // and the label becomes "显示更多信息".
                if (lylt_more.getVisibility() == View.VISIBLE) {
                    lylt_more.setVisibility(View.GONE);
                    tv_more.setText("显示更多信息");
                } else {
                    tv_more.setText("隐藏更多信息");
                    lylt_more.setVisibility(View.VISIBLE);
                }
                // The 200 ms delay gives the layout time to apply the visibility change before
                // scrolling to the top.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        scroll_view.fullScroll(View.FOCUS_UP);
                    }
                }, 200);

            }
        });
    }

    /**
     * 获取仓库数据
     *
     * @param ID
     */
    private void runGetInsStoreDataByID(long ID) {
        showLoadingMessage();
        BaseRequestBean request = new BaseRequestBean();
        BAssetsWarehouseAbout runClass = new BAssetsWarehouseAbout();
        request.t = runClass;
        // The reply comes back to onHttpSuccess under request code 3050136.
        request.Data = runClass.getAssetsGiveBackByID(ID);
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData dataBase, String requstCode) {
        super.onHttpSuccess(dataBase, requstCode);

        // "-999" sets Code -999 and "0000" sets Code 1. Otherwise, a null records field sets Code
        // -998 with "没有记录", and any other reply leaves rc unchanged.
        if (dataBase.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = dataBase.NWErrMsg;
        } else if (dataBase.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = dataBase.NWErrMsg;
        } else if (dataBase.records == null) {
            rc.Code = -998;
            rc.Summary = "没有记录";
        }

        // Any Code of zero or less shows the message, closes the loading dialog and skips all
        // request-code handling below.
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            dialogDismiss();
            return;
        }
        if (requstCode.equals("3050136")) {// 获取仓库数据
            // The list is read from Record, which is a different field from the records field
            // checked above; when it is null or empty, nothing on screen changes.
            List<?> record = dataBase.Record;

            if (record != null && !record.isEmpty()) {// 有数据
                // Only the first record is used. Its BillJson holds the header and its DetailJson
                // holds the goods lines.
                AssetsWarehouseUseToDoBillDataE billDataE = JSON.parseObject(record.get(0).toString(), AssetsWarehouseUseToDoBillDataE.class);
                // 获取第一部分的数据
                if (!TextUtils.isEmpty(billDataE.BillJson)) {
                    List<AssetsWarehouseInUseToDoAddE> billDataWithoutMaterialEs = JSON.parseArray(billDataE.BillJson, AssetsWarehouseInUseToDoAddE.class);
                    // An empty array falls back to a fresh entity, so setData never receives null
                    // for the header.
                    billDataWithoutMaterialE = billDataWithoutMaterialEs.size() > 0 ? billDataWithoutMaterialEs.get(0) : new AssetsWarehouseInUseToDoAddE();
                } else
                    billDataWithoutMaterialE = new AssetsWarehouseInUseToDoAddE();

                // 获取物品信息
                billDataWithMaterialEs = JSON.parseArray(billDataE.DetailJson, AssetsWarehouseMaterialE.class);

                setData();

            }
        }

        // Reply to the delete request made from the title bar.
        if (requstCode.equals("3050018")) {
            toastShow("删除成功", Toast.LENGTH_SHORT);
            setResult(RESULT_OK);
            finish();
        }

        if (requstCode.equals("3050019")) {
            toastShow("发起审核成功", Toast.LENGTH_SHORT);
            // After a successful review request the bill is fetched again to refresh the screen.
            runGetInsStoreDataByID(ID);
        }

        if (requstCode.equals("3050139")) {
            ToastUtil.show("操作成功");
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * Only passes the result on to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
