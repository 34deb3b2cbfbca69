/*
 * Menu for taking assets out of a store and for giving them back. Each use-type tap stores its
 * type in useType and opens the store picker for a result. When the picker returns OK, the stored
 * type, the chosen store's ID and its manager's ID and name are sent on to the add screen. useType
 * is a field because it must outlive the tap until the result arrives.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActionBarActivity;
import com.brirador.wygljava.activity.warehouse.WarehouseSelectAvtivity;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

/**
 * 资产仓库 (menu 7750A): taking assets out of a store, for administration (1), a club (2) or
 * repairs (3), after picking the asset store, and giving them back.
 */
public class AssetsWarehouseMainActivity extends BaseActionBarActivity {

    /**
     * Request code that tells the store picker's result apart from any other.
     */
    private static final int SELECT_STORE = 1;

    /**
     * Holds the tapped type from pickStore until onActivityResult reads it.
     */
    private int useType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_assetswarehouse_main);

        HomeTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        titleBar.setCenterTitle("资产仓库");

        findViewById(R.id.txvAssetsUseAdministration).setOnClickListener(v -> pickStore(1));
        findViewById(R.id.txvAssetsUseClub).setOnClickListener(v -> pickStore(2));
        findViewById(R.id.txvAssetsUseRepair).setOnClickListener(v -> pickStore(3));
        findViewById(R.id.txvAssetsGiveBack).setOnClickListener(v ->
                startActivity(new Intent(this, AssetsWarehouseGiveBackListActivity.class)));
    }

    private void pickStore(int type) {
        useType = type;
        Intent intent = new Intent(this, WarehouseSelectAvtivity.class);
        intent.putExtra("IsAssets", 1);
        intent.putExtra("IsJustGet", 1);
        startActivityForResult(intent, SELECT_STORE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result with no data opens nothing.
        if (requestCode != SELECT_STORE || resultCode != RESULT_OK || data == null) return;
        Intent intent = new Intent(this, AssetsWarehouseUseToDoAddActivity.class);
        intent.putExtra("TYPE", useType);
        // Falls back to 1 when the picker's result has no ID.
        intent.putExtra("StoreHouseId", data.getIntExtra("ID", 1));
        intent.putExtra("SHManageUserID", data.getStringExtra("SHManageUserID"));
        intent.putExtra("SHManageUserName", data.getStringExtra("SHManageUserName"));
        startActivity(intent);
    }
}
