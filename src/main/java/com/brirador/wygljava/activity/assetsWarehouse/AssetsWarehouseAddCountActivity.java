/*
 * Lets the user build and submit the list of items counted for one inventory plan detail. On
 * creation it reads the plan detail id and status from the intent and binds an adapter to
 * planDetailwithMaterialEs. If the status is "盘点中", it loads the rows already recorded. Tapping
 * the add icon opens the inventory list screen for a result, and each item returned is appended
 * with an actual amount of 1. The save button asks which of two save types to use, then sends
 * every row's ID, actual amount and remark. Both requests come back through onHttpSuccess, which
 * dispatches on the request code, and onHttpFinish closes the loading dialog and the refresh
 * indicator.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.adapter.AddCountAdapter;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehousePlanDetailwithMaterial;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseSaveMaterialE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增盘点的物品
 */

public class AssetsWarehouseAddCountActivity extends BaseActionBarActivity {

    /**
     * Assigned by AssetsWarehouseAddCountActivity_ViewBinding during ButterKnife.bind, so these
     * stay null until onCreate has bound them.
     */
    HomeTitleBar title;
    PullToRefreshListView rvAddCount;
    ImageView ivAdd;

    //接口常量
    private long PlanDetailID;
    private String SchemeStatus;
    /**
     * Request code for the item picker; onActivityResult only merges results that carry this code
     * and RESULT_OK.
     */
    public final int GetMaterials = 99;
    /**
     * Save type sent with the save request: 1 for "暂存", 2 for "保存并结束盘点", taken from the dialog
     * index plus one.
     */
    private long Action;

    //接口请求List
    private List<AssetsWarehousePlanDetailwithMaterial> planDetailwithMaterialEs = new ArrayList<>();
    private List<AssetsWarehouseSaveMaterialE> saveMaterialEs = new ArrayList<>();

    //其他常量
    private ReturnCodeE rc = new ReturnCodeE();
    /**
     * Holds the rows the user edits; save and merge both read the list back from it rather than
     * from the field.
     */
    private AddCountAdapter adapter;
    /**
     * Never changed here, so it stays 0 and each list response replaces the rows instead of
     * appending a page.
     */
    private int PageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_count);
        // Must run before initView, which dereferences the bound title and list views.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //添加新增是列表界面
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AssetsWarehouseAddCountActivity.this,AssetsWarehouseInventoryListActivity.class);
                intent.putExtra("PlanDetailID",PlanDetailID);
                startActivityForResult(intent,GetMaterials);
            }
        });

        //提交数据
        title.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {
            @Override
            public void onAction() {
                // Blocks a save with no rows and shows a prompt instead of sending an empty list.
                if (adapter.getPlanDetailwithMaterialEs().size() == 0){
                    toastShow("请选择物品",Toast.LENGTH_SHORT);
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(AssetsWarehouseAddCountActivity.this);

                builder.setTitle("请选择保存类型");
                builder.setItems(new String[]{"暂存", "保存并结束盘点"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Action = i+1;//取得选项值
                        runSaveCount();
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     *  初始化界面
     */
    private void initView() {
        //得到计划的ID
        PlanDetailID = getIntent().getLongExtra("PlanDetailID",-1);
        //得到盘点计划的状态是盘点中还是盘点完成
        SchemeStatus = getIntent().getStringExtra("SchemeStatus");

        // Reads the plan detail id, which defaults to -1 when the extra is absent, and the status.
        // It then configures the title bar and attaches the adapter. initData depends on
        // SchemeStatus being set first.
        title.setRightBtnVisibleBC(View.VISIBLE);
        title.setLeftBtnVisibleFH(View.VISIBLE);
        title.setRightBtnBCText("保存");
        title.setCenterTitle("新增盘点");

        adapter = new AddCountAdapter().setAddCountAdapter(this, planDetailwithMaterialEs);
        rvAddCount.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //如果为盘点中就运行接口，否则不运行
        if ("盘点中".equals(SchemeStatus)) {
            runGetListData(true);
        }
    }

    /**
     * 接口，得到底下盘点计划的物品
     *
     * @param isShowDialog 是否显示加载框
     */
    private void runGetListData(boolean isShowDialog) {
        if (isShowDialog) {
            showLoadingMessage();
        }
        BaseRequestBean<BAssetsWarehouseAbout> requestBean = new BaseRequestBean<>();
        BAssetsWarehouseAbout service = new BAssetsWarehouseAbout();
        requestBean.t = service;
        // Requests the plan detail's items with the filter arguments left empty and the current
        // page index; the response is handled under request code "3050122".
        requestBean.Data = service.getAssetsInventoryList(PlanDetailID, "", "", "", "0", "", PageIndex);
        mHttpTask.doRequest(requestBean);
    }

    /**
     * 保存新增盘点数据
     */
    private void runSaveCount() {
        showLoadingMessage();
        BaseRequestBean<BAssetsWarehouseAbout> requestBean = new BaseRequestBean<>();
        BAssetsWarehouseAbout service = new BAssetsWarehouseAbout();
        requestBean.t = service;
        //赋值
        AssetsWarehouseSaveMaterialE materialE;
        // Rebuilt from the adapter's rows on every save, so a save after a refused one carries
        // each row once, with its current values.
        saveMaterialEs.clear();
        for (int i = 0; i < adapter.getPlanDetailwithMaterialEs().size(); i++) {
            materialE = new AssetsWarehouseSaveMaterialE();
            materialE.ID = adapter.getPlanDetailwithMaterialEs().get(i).ID;
            materialE.ActualAmount = adapter.getPlanDetailwithMaterialEs().get(i).ActualAmount;
            materialE.Remark = adapter.getPlanDetailwithMaterialEs().get(i).Remark;
            saveMaterialEs.add(materialE);
        }
        // The id is sent as a string; the response is handled under request code "3050123".
        requestBean.Data = service.saveAssetsInventory(PlanDetailID + "", Action, saveMaterialEs);
        mHttpTask.doRequest(requestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData mData, String requestCode) {
        super.onHttpSuccess(mData, requestCode);
        // Error codes produce a toast and return early. "-999" carries the server message, and
        // "0000" marks success. rc is a field that is not reset between responses, so a response
        // matching none of the branches reuses the previous Code.
        if (mData.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = mData.NWErrMsg;
        } else if (mData.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = mData.NWErrMsg;
        } else if (mData.records == null) {
            rc.Code = -998;
            rc.Summary = "没有记录";
        }

        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            dialogDismiss();
            return;
        }

        if (requestCode.equals("3050122")) {//查询资产仓库盘点计划详情, 得到物品
            List bean = mData.Record;
            List<AssetsWarehousePlanDetailwithMaterial> planDetailwithMaterialEs1 = new ArrayList<>();
            if (bean != null && !bean.isEmpty()) {
                // Record is re-serialised with toString and parsed as JSON; an empty or null
                // Record leaves the new list empty, which still clears the rows on page 0.
                planDetailwithMaterialEs1 = JSON.parseArray(bean.toString(), AssetsWarehousePlanDetailwithMaterial.class);
            }
            //页容器的初始化
            if (PageIndex == 0) {
                planDetailwithMaterialEs.clear();
            }
            planDetailwithMaterialEs.addAll(planDetailwithMaterialEs1);
            adapter.notifyDataSetChanged();
        }

        if (requestCode.equals("3050123")){//保存资产仓库盘点计划
            toastShow("提交成功", Toast.LENGTH_SHORT);
            // Returns RESULT_OK to the screen that started this one, then closes it.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        // Waits 500 ms before dismissing the loading dialog and ending the pull-to-refresh
        // animation.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogDismiss();
                rvAddCount.onRefreshComplete();
            }
        }, 500L);
    }

    /**
     * 对物品实体的赋值，新增的属性赋初始值
     */
    private void addWarehouseGoodsE(AssetsWarehousePlanDetailwithMaterial warehousePlanDetailwithMaterial) {
        //新建实体
        AssetsWarehousePlanDetailwithMaterial warehouse = new AssetsWarehousePlanDetailwithMaterial();
        //初始化实体
        warehouse.MaterialName = warehousePlanDetailwithMaterial.MaterialName;
        warehouse.MaterialCode = warehousePlanDetailwithMaterial.MaterialCode;
        warehouse.AssetCode = warehousePlanDetailwithMaterial.AssetCode;
        warehouse.Price = warehousePlanDetailwithMaterial.Price;
        warehouse.Brand = warehousePlanDetailwithMaterial.Brand;
        warehouse.Spec = warehousePlanDetailwithMaterial.Spec;
        warehouse.Model = warehousePlanDetailwithMaterial.Model;
        warehouse.MinUnitName = warehousePlanDetailwithMaterial.MinUnitName;
        warehouse.AccountAmount = warehousePlanDetailwithMaterial.AccountAmount;
        //初始化针对新增的属性 如 实盘数量
        warehouse.ActualAmount = 1.0F;
        warehouse.ID = warehousePlanDetailwithMaterial.ID;
        planDetailwithMaterialEs.add(warehouse);
    }

    /**
     *  接收从列表界面返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GetMaterials && resultCode == RESULT_OK) {
            //先保存之前编辑好的数据
            planDetailwithMaterialEs = adapter.getPlanDetailwithMaterialEs();
            // Assumes the picker puts a serialised list under "RESULT_LIST".
            List<AssetsWarehousePlanDetailwithMaterial> list = (List) data.getSerializableExtra("RESULT_LIST");
            for (AssetsWarehousePlanDetailwithMaterial warehousePlanDetailwithMaterial : list) {
                addWarehouseGoodsE(warehousePlanDetailwithMaterial);
            }
            adapter.updateAddCount(planDetailwithMaterialEs);
        }
    }
}
