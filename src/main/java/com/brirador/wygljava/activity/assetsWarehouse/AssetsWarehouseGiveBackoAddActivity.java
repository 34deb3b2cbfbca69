/*
 * Android screen that builds and submits a request to return warehouse items. initView fills the
 * header from the signed-in user's stored profile and builds the bill header entity. The user
 * picks items on a separate goods screen, and onActivityResult merges those picks into the
 * `select` list that the adapter displays. The title bar's submit action checks the lines and
 * sends a single request through mHttpTask. onHttpSuccess turns the reply into `rc` and closes the
 * screen after the submit request succeeds. initView must run before initData, because initData
 * uses the title bar and overwrites the StoreHouseId that initView writes.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.AssetsWareHouseUseToDoAddAndBackAdapter;
import com.brirador.wygljava.agent.data.bean.assetsWarehouse.BAssetsWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseInUseToDoAddE;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseMaterialE;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseUseAndReturnWithMaterialE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class AssetsWarehouseGiveBackoAddActivity extends BaseActivity {

    /**
     * Request code for the goods screen; onActivityResult only handles results that carry this
     * code and RESULT_OK.
     */
    public final int GetMaterials = 99;
    public final String TYPE = "TYPE";
    public int type = 1;
    /**
     * Starts at 0, so initView first writes "0" into the header entity; initData then replaces it
     * with the intent extra, which defaults to 1.
     */
    public int StoreHouseId = 0;

    private HomeTitleBar hometitle;
    private LinearLayout lylt_add;
    private FullSizeListView lv_data;
    private AssetsWareHouseUseToDoAddAndBackAdapter adapter;

    private TextView tv_ApplyUser, tv_ApplyDept, tv_InOutStockDate, tv_House;

    /**
     * Kept across responses: onHttpSuccess only assigns it when one of its three branches matches,
     * so a reply that matches none is judged by whatever Code is left from before.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    /**
     * Return lines; the adapter is built on this same list, and onActivityResult changes it in
     * place before calling update.
     */
    private List<AssetsWarehouseUseAndReturnWithMaterialE> select = new ArrayList<>();
    /**
     * Bill header sent together with `select` on submit; header fields are filled once in
     * initView.
     */
    private AssetsWarehouseInUseToDoAddE assetsWarehouseInUseToDoAddE = new AssetsWarehouseInUseToDoAddE();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_assetswarehouse_giveback_add);
        initView();
        initData();
    }

    private void initView() {
        hometitle = (HomeTitleBar) findViewById(R.id.hometitle);
        lylt_add = (LinearLayout) findViewById(R.id.lylt_add);
        lv_data = (FullSizeListView) findViewById(R.id.lv_data);
        tv_ApplyUser = (TextView) findViewById(R.id.tv_ApplyUser);
        tv_ApplyDept = (TextView) findViewById(R.id.tv_ApplyDept);
        tv_InOutStockDate = (TextView) findViewById(R.id.tv_InOutStockDate);
        tv_House = (TextView) findViewById(R.id.tv_House);

        tv_ApplyUser.setText(LocalStoreSingleton.getInstance().getUserName());
        tv_ApplyDept.setText(LocalStoreSingleton.getInstance().getDepartmentName());
        tv_House.setText(LocalStoreSingleton.getInstance().getPrecinctName());
        tv_InOutStockDate.setText(DataUtils.getNowToFormatShort());

        // Appending "" turns the ID into the String form the entity field holds, the same as for
        // StoreHouseId.
        assetsWarehouseInUseToDoAddE.HouseId = LocalStoreSingleton.getInstance().getPrecinctID() + "";
        assetsWarehouseInUseToDoAddE.StoreHouseId = StoreHouseId + "";
        assetsWarehouseInUseToDoAddE.InOutStockDate = DataUtils.getNowToFormatShort();
        assetsWarehouseInUseToDoAddE.ApplyUserAccount = LocalStoreSingleton.getInstance().getUserAccount();
        assetsWarehouseInUseToDoAddE.ApplyUserName = LocalStoreSingleton.getInstance().getUserName();
        assetsWarehouseInUseToDoAddE.ApplyDeptId = LocalStoreSingleton.getInstance().getDepartmentID();
        assetsWarehouseInUseToDoAddE.BusType = "9501";
        adapter = new AssetsWareHouseUseToDoAddAndBackAdapter(this, select, 2);
        lv_data.setAdapter(adapter);

    }

    private void initData() {
        // Both extras fall back to 1 when the launching intent does not carry them.
        type = getIntent().getIntExtra(TYPE, 1);
        StoreHouseId = getIntent().getIntExtra("StoreHouseId", 1);
        assetsWarehouseInUseToDoAddE.StoreHouseId = StoreHouseId + "";
        setView();


        hometitle.setLeftBtnVisibleFH(View.VISIBLE);
        hometitle.setCenterTitle("归还申请");
        hometitle.setRightBtnVisibleBC(View.VISIBLE);
        hometitle.setRightBtnBCText("提交");

        hometitle.requestFocus();

        hometitle.setCommonTopbarRightBtnListenerBC(new HomeTitleBar.CommonTopbarRightBtnListenerBC() {

            @Override
            public void onAction() {

                // An empty selection only shows a toast; no loading dialog is shown and no request
                // is sent.
                if (adapter.getBillDataWithMaterialEs().size() == 0) {
                    toastShow("请先选择物品", Toast.LENGTH_SHORT);
                } else {

                    // A single line with an amount of zero or less returns from onAction before
                    // showLoadingMessage, so nothing is sent.
                    for (AssetsWarehouseUseAndReturnWithMaterialE item : adapter.getBillDataWithMaterialEs()) {

                        if (item.MinUnitAmount <= 0) {
                            toastShow("归还数量不能为0，请重新确认", Toast.LENGTH_SHORT);
                            return;
                        }
                    }

                    // The loading dialog stays up until onHttpSuccess either dismisses it on an
                    // error code or finishes the screen.
                    showLoadingMessage();

                    BaseRequestBean baseRequest = new BaseRequestBean();
                    BAssetsWarehouseAbout bAssetsWarehouseAbout = new BAssetsWarehouseAbout();
                    baseRequest.t = bAssetsWarehouseAbout;
                    // The payload is built from `select` and the header entity by
                    // BAssetsWarehouseAbout.addGiveBackBill.
                    baseRequest.Data = bAssetsWarehouseAbout.addGiveBackBill(select, assetsWarehouseInUseToDoAddE);

                    mHttpTask.doRequest(baseRequest);


                }

            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on every resume, replacing the earlier one.
        lylt_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reuses this screen's own intent, so all of its extras go to the goods screen,
                // with TYPE and StoreHouseId overwritten.
                Intent intent = getIntent();
                intent.putExtra(TYPE, assetsWarehouseInUseToDoAddE.BusType);
                intent.putExtra("StoreHouseId", StoreHouseId);
                intent.setClass(AssetsWarehouseGiveBackoAddActivity.this, AssetsWarehouseGiveBackAddGoodsActivity.class);
                startActivityForResult(intent, GetMaterials);
            }

        });

    }

    @Override
    public void onHttpSuccess(BaseResponseData baseDataBean, String requestCode) {
        super.onHttpSuccess(baseDataBean, requestCode);


        // Mapping: "-999" gives -999 and "0000" gives 1, each with the server message; otherwise
        // null records give -998. Any Code of 0 or less shows the summary and dismisses the
        // dialog.
        if (baseDataBean.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = baseDataBean.NWErrMsg;
        } else if (baseDataBean.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = baseDataBean.NWErrMsg;
        } else if (baseDataBean.records == null) {
            rc.Code = -998;
            rc.Summary = "没有记录";
        }

        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            dialogDismiss();
            return;
        }

        // Only the submit request code reports success, returns RESULT_OK and closes the screen.
        if (requestCode.equals("3050135")) {

            toastShow("上传成功", Toast.LENGTH_SHORT);
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * Failures are left entirely to BaseActivity.
     */
    @Override
    public void onHttpFailure(BaseResponseData baseDataBean, String requestCode) {
        super.onHttpFailure(baseDataBean, requestCode);
    }


    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GetMaterials && resultCode == RESULT_OK) {
            // The goods screen returns the picked materials as a serializable list under
            // "RESULTS".
            List<AssetsWarehouseMaterialE> result = (List<AssetsWarehouseMaterialE>) data.getSerializableExtra("RESULTS");

            for (AssetsWarehouseMaterialE item : result) {

                // i is declared outside the loop, so reaching i == select.size() afterwards means
                // no existing line has this FromDetailID.
                int i = 0;
                for (i = 0; i < select.size(); i++) {
                    // Example for an existing line with amount 3: stock "3.5" gives 3+1=4 > 3.5,
                    // so the amount becomes 3.5. Stock "10" breaks with the amount still at 3, so
                    // picking the same item again does not add one.
                    if (item.ID == select.get(i).FromDetailID) {

                        // one more would exceed the stock: cap at the stock amount
                        if ((select.get(i).MinUnitAmount + 1) > Float.parseFloat(item.BuyUnInStockAmount)) {
                            select.get(i).MinUnitAmount = Float.parseFloat(item.BuyUnInStockAmount);
                            break;
                        }
                        break;
                    }

                }

                if (i == select.size()) {
                    AssetsWarehouseUseAndReturnWithMaterialE addItem = new AssetsWarehouseUseAndReturnWithMaterialE();

                    // Float.parseFloat throws on a null or non-numeric stock string. With stock
                    // below 1, the new line starts at 0, and the submit check then refuses it
                    // until the amount is changed.
                    if (Float.parseFloat(item.BuyUnInStockAmount) >= 1) {
                        addItem.MinUnitAmount = 1;
                    } else {
                        addItem.MinUnitAmount = 0;
                    }

                    addItem.BuyUnInStockAmount = item.MinUnitAmount;
                    addItem.MaterialID = Long.valueOf(item.MaterialID);
                    addItem.MaterialName = item.MaterialName;
                    addItem.MaterialCode = item.MaterialCode;
                    addItem.AssetClassName = item.AssetClassName;
                    addItem.MinUnitName = item.MinUnitName;
                    addItem.Brand = item.Brand;
                    addItem.Spec = item.Spec;
                    addItem.Model = item.Model;
                    addItem.AssetCode = item.AssetCode;
                    // FromDetailID links the line to its source record and is the key that the
                    // merge loop above matches on.
                    addItem.FromDetailID = item.ID;
                    addItem.RepairNo = item.RepairNo;
                    addItem.BillNo = item.BillNo;
                    addItem.FileID = item.FileID;
                    addItem.StockPrice = item.StockPrice;
                    select.add(addItem);
                }
            }

            // The adapter is refreshed once, after every picked item has been merged.
            adapter.update(select);
        }
    }

    private void setView() {

    }
}
