/*
 * Builds one in-store bill on screen and sends it to the server. The store comes from
 * LocalStoreSingleton and is read again after the store picker returns. The supplier and the
 * picked goods arrive through onActivityResult, where goods are merged into the materials list
 * that the adapter shows and the total is recomputed. The Save button runs save, which checks
 * store, supplier and materials in that order and then sends everything through InStoreBill; only
 * a 6000331 answer closes the screen with RESULT_OK.
 */
package com.brirador.wygljava.activity.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.adapter.WareHouseGoodsInStoreListAdapter;
import com.brirador.wygljava.agent.data.bean.warehouse.BWarehouseAbout;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseBillDataWithMaterialE;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseGoodsE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 入库单 (opened by the warehouse's Weex pages with BillID and TYPE): an in-store bill of the
 * user's store, with its date, supplier, invoice number, remark and the materials taken in at a
 * price and amount, saved by 6000331 (the in-store twin of the out-store bill's 6000332); a
 * BillID above 0 saves over that bill.
 */
public class WarehouseInAddAndChangeActivity extends BaseActionBarActivity implements WareHouseGoodsInStoreListAdapter.OnNumcChanged {

    /**
     * Request codes for the three pickers this screen opens; onActivityResult tells their answers
     * apart by them.
     */
    private static final int SELECT_STORE = 1;
    private static final int SELECT_COMPANY = 2;
    private static final int SELECT_GOODS = 3;

    private TextView txvInStore, txvInDate, txvInCompany, txvInTotal;
    private EditText edtInInvoice, edtInRemark;

    /**
     * Rows of the bill, shared with the adapter and sent whole as DetailJson. onActivityResult
     * merges picked goods into existing rows, so it adds no second row for a MaterialID.
     */
    private final List<WarehouseBillDataWithMaterialE> materials = new ArrayList<>();
    private WareHouseGoodsInStoreListAdapter adapter;
    /**
     * Zero for a new bill. Read from the int extra BillID, widened to long, and sent as the bill
     * ID on save.
     */
    private long billID;
    private String inDate;
    /**
     * Stays 0 until a supplier is picked, and save refuses to send while it is 0 or less.
     */
    private long purveyID;
    private String purveyCompanyName;

    /** The in-store bill's request. */
    private static class InStoreBill extends BWarehouseAbout {
        /**
         * Every value goes out as a string, numbers through concatenation, e.g. a new bill sends
         * ID "0". APICode is set before getReqData builds the base map, and the bill fields are
         * put on top of that map.
         */
        HashMap<String, String> save(long id, long storeHouseID, String date, long purveyID, String purveyCompanyName,
                                     String invoiceNo, String remark, List<WarehouseBillDataWithMaterialE> details) {
            APICode = "6000331";
            HashMap<String, String> map = getReqData();
            map.put("ID", id + "");
            map.put("StoreHouseID", storeHouseID + "");
            map.put("InOutOpdate", date);
            map.put("PurveyID", purveyID + "");
            map.put("PurveyCompanyName", purveyCompanyName);
            map.put("InvoiceNo", invoiceNo);
            map.put("Remark", remark);
            // fastjson serializes the rows as one JSON array string.
            map.put("DetailJson", JSON.toJSONString(details));
            return map;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_warehouse_in_add_and_change);
        billID = getIntent().getIntExtra("BillID", 0);

        HomeTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        // A positive BillID saves over that bill and gets the edit title.
        titleBar.setCenterTitle(billID > 0 ? "修改入库单" : "新增入库单");
        titleBar.setRightBtnVisibleBC(View.VISIBLE);
        titleBar.setRightBtnBCText("保存");
        // The right title button is the Save button and runs save.
        titleBar.setCommonTopbarRightBtnListenerBC(this::save);

        txvInStore = findViewById(R.id.txvInStore);
        txvInDate = findViewById(R.id.txvInDate);
        txvInCompany = findViewById(R.id.txvInCompany);
        txvInTotal = findViewById(R.id.txvInTotal);
        edtInInvoice = findViewById(R.id.edtInInvoice);
        edtInRemark = findViewById(R.id.edtInRemark);
        adapter = new WareHouseGoodsInStoreListAdapter(this, materials, this);
        ((FullSizeListView) findViewById(R.id.lsvInGoods)).setAdapter(adapter);

        showStore();
        // The date starts as today in the short format and changes only through the date picker
        // below.
        inDate = DataUtils.getNowToFormatShort();
        txvInDate.setText(inDate);

        txvInStore.setOnClickListener(v -> startActivityForResult(new Intent(this, WarehouseSelectAvtivity.class), SELECT_STORE));
        txvInCompany.setOnClickListener(v -> startActivityForResult(new Intent(this, WarehouseInstoreSelectCompanyAvtivity.class), SELECT_COMPANY));
        txvInDate.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            // The picker opens on the current date, and its choice is formatted in the same short
            // format as the default.
            new DateTimerPicker().pickDate(this, calendar, -1, -1, selected -> {
                inDate = DataUtils.getDateStrFormat(selected.getTime(), DataUtils.FORMAT_SHORT);
                txvInDate.setText(inDate);
            });
        });
        findViewById(R.id.lnlInAddGoods).setOnClickListener(v ->
                startActivityForResult(new Intent(this, WarehouseSelectGoodsMainActivity.class), SELECT_GOODS));
    }

    private void showStore() {
        String name = LocalStoreSingleton.getInstance().getWarehouseName();
        // When no store name is stored, the prompt text is shown instead.
        txvInStore.setText(TextUtils.isEmpty(name) ? "请选择仓库" : name);
    }

    @Override
    public void Changed(float money) {
        // Receives totals through the adapter's OnNumcChanged interface and from onActivityResult,
        // and shows two decimals, e.g. 12.5 becomes ￥12.50.
        txvInTotal.setText("￥" + String.format("%.2f", money));
    }

    private void save() {
        // Read from the store at save time rather than kept in a field, so the saved ID is the one
        // last picked.
        long storeID = LocalStoreSingleton.getInstance().getWarehouseID();
        if (storeID <= 0) {
            toastShow("请选择仓库", Toast.LENGTH_SHORT);
            return;
        }
        if (purveyID <= 0) {
            toastShow("请选择供应商", Toast.LENGTH_SHORT);
            return;
        }
        if (materials.isEmpty()) {
            toastShow("请添加入库物资", Toast.LENGTH_SHORT);
            return;
        }
        showLoadingMessage();
        InStoreBill bill = new InStoreBill();
        BaseRequestBean<BWarehouseAbout> request = new BaseRequestBean<>();
        request.t = bill;
        request.Data = bill.save(billID, storeID, inDate, purveyID, purveyCompanyName,
                edtInInvoice.getText().toString().trim(), edtInRemark.getText().toString().trim(), materials);
        mHttpTask.doRequest(request);
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String code) {
        super.onHttpSuccess(response, code);
        // Any other answer leaves the form open.
        if (code.equals("6000331")) {
            toastShow("保存成功!", Toast.LENGTH_SHORT);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        dialogDismiss();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled picker changes nothing.
        if (resultCode != RESULT_OK) return;
        if (requestCode == SELECT_STORE) {
            showStore();
        } else if (requestCode == SELECT_COMPANY && data != null) {
            // PurveyID comes as an int extra. If it is absent it becomes 0, and save keeps asking
            // for a supplier.
            purveyID = data.getIntExtra("PurveyID", 0);
            purveyCompanyName = data.getStringExtra("PurveyCompanyName");
            txvInCompany.setText(purveyCompanyName);
        } else if (requestCode == SELECT_GOODS && data != null) {
            // The goods picker returns its choice as a serializable list under RESULT_LIST; a
            // missing list leaves the bill as it was.
            List<WarehouseGoodsE> goods = (List<WarehouseGoodsE>) data.getSerializableExtra("RESULT_LIST");
            if (goods == null) return;
            for (WarehouseGoodsE item : goods) {
                boolean known = false;
                // A good already on the bill gets one more unit, and its Balance is recomputed
                // from the row's own price, e.g. Price 2.5 and Amount 1 becomes Amount 2, Balance
                // 5.0. The same good twice in one pick is merged too, because the first copy is
                // added to materials before the second is checked.
                for (WarehouseBillDataWithMaterialE material : materials) {
                    if (material.MaterialID == item.ID) {
                        material.Amount += 1;
                        material.Balance = material.Amount * material.Price;
                        known = true;
                    }
                }
                if (known) continue;
                // A new good starts as one unit at its reference price, so its Balance equals
                // RefPrice.
                WarehouseBillDataWithMaterialE material = new WarehouseBillDataWithMaterialE();
                material.MaterialID = item.ID;
                material.MaterialCode = item.MaterialCode;
                material.MaterialName = item.MaterialName;
                material.Unit = item.Unit;
                material.Amount = 1;
                material.Price = item.RefPrice;
                material.Balance = item.RefPrice;
                materials.add(material);
            }
            adapter.notifyDataSetChanged();
            // The total is summed from the Balance of every row rather than adjusted, so it
            // matches all rows after the merge.
            float total = 0;
            for (WarehouseBillDataWithMaterialE material : materials) total += material.Balance;
            Changed(total);
        }
    }
}
