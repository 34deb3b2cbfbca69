/*
 * Shows the current store and opens the requisition and return screens. The store name is read
 * from LocalStoreSingleton on create and again when the store picker returns RESULT_OK. The
 * requisition needs a stored store ID above 0, while the returns screen opens without that check
 * and gets its title through the title extra.
 */
package com.brirador.wygljava.activity.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

/**
 * 仓库管理 (menu 7746): the store the user works in (kept by the store picker) and the way to a
 * material requisition and to the goods returns.
 */
public class WarehouseMainActivity extends BaseActionBarActivity {

    /**
     * Request code for the store picker, checked in onActivityResult.
     */
    private static final int SELECT_STORE = 1;

    private TextView txvWarehouseStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_warehouse_main);

        HomeTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle("仓库管理");
        txvWarehouseStore = findViewById(R.id.txvWarehouseStore);
        showStore();

        findViewById(R.id.lnlWarehouseStore).setOnClickListener(v ->
                startActivityForResult(new Intent(this, WarehouseSelectAvtivity.class), SELECT_STORE));
        findViewById(R.id.txvWarehouseApply).setOnClickListener(v -> {
            // A stored ID of 0 or less means no store has been chosen yet, so the user is told to
            // pick one first.
            if (LocalStoreSingleton.getInstance().getWarehouseID() <= 0) {
                toastShow("请先选择仓库", Toast.LENGTH_SHORT);
                return;
            }
            startActivity(new Intent(this, GoodsApplyAddActivity.class));
        });
        findViewById(R.id.txvWarehouseReturn).setOnClickListener(v ->
                startActivity(new Intent(this, ReturnGoodsApplyActivity.class).putExtra("title", "退货申请")));
    }

    private void showStore() {
        String name = LocalStoreSingleton.getInstance().getWarehouseName();
        // An empty or missing name shows the prompt in its place.
        txvWarehouseStore.setText(TextUtils.isEmpty(name) ? "请选择仓库" : name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_STORE && resultCode == RESULT_OK) {
            showStore();
        }
    }
}
