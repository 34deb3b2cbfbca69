/*
 * Extends the arrears date-range fragment with a material field. A tap on it opens
 * AssetsWarehouseSelectGoodsMainActivity for a result, and the returned RESULT_IDS and RESULT_NAME
 * set materialIDs and the label. clearData resets the dates and the materials together.
 */
package com.brirador.wygljava.fragment.assetsWarehouse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.assetsWarehouse.AssetsWarehouseSelectGoodsMainActivity;
import com.brirador.wygljava.fragment.arrears.ArrearsSliderViewFragment;

/**
 * The custom part of the asset warehouse filter drawer (FilterSliderView.showAssetsWareHouseFragment):
 * the date range of the arrears filter plus the materials chosen in the material picker, whose ids
 * come back as one comma-separated string ("" when none are chosen).
 */
public class AssetsWarehouseSliderViewFragment extends ArrearsSliderViewFragment {

    /**
     * Request code that onActivityResult matches to know the answer came from the material picker.
     */
    private static final int SELECT_MATERIALS = 1;

    private TextView txvMaterials;
    /**
     * "" means no materials chosen.
     */
    private String materialIDs = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assets_warehouse_slider_view;
    }

    @Override
    protected void initView(View view) {
        txvMaterials = view.findViewById(R.id.txvMaterials);
        // Runs from the parent's onCreateView, after the date views are set up.
        txvMaterials.setOnClickListener(v -> startActivityForResult(
                new Intent(getActivity(), AssetsWarehouseSelectGoodsMainActivity.class), SELECT_MATERIALS));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or a result without data keeps the earlier choice.
        if (requestCode == SELECT_MATERIALS && resultCode == Activity.RESULT_OK && data != null) {
            String ids = data.getStringExtra("RESULT_IDS");
            // Missing ids become "", so getMaterialIDs never returns null.
            materialIDs = ids == null ? "" : ids;
            String name = data.getStringExtra("RESULT_NAME");
            // No ids shows the placeholder, ids with a comma show the name plus 等, and a single id
            // shows the name alone; for example "12,15" shows the returned name followed by 等.
            txvMaterials.setText(materialIDs.isEmpty() ? "选择物资" : (materialIDs.contains(",") ? name + "等" : name));
        }
    }

    public String getMaterialIDs() {
        return materialIDs;
    }

    @Override
    public void clearData() {
        super.clearData();
        materialIDs = "";
        // The label is reset only when the view exists.
        if (txvMaterials != null) txvMaterials.setText("选择物资");
    }
}
