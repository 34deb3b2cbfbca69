package com.brirador.wygljava.views.basic_views.FilterSliderView;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.warehouse.WarehouseSelectGoodsMainActivity;
import com.brirador.wygljava.fragment.arrears.ArrearsSliderViewFragment;

/**
 * The custom part of the warehouse filter drawer (FilterSliderView.showWareHouseFragment), twin of the asset
 * warehouse's: the date range plus the materials chosen in the warehouse's material picker, whose ids come back as one
 * comma-separated string ("" when none are chosen). {@link #setLlTypeIsShow} hides the material row.
 */
public class SliderViewWarehouseFragment extends ArrearsSliderViewFragment {

    /** Request code of the material picker. */
    private final short GetMaterialIDs = 99;

    private View llType;
    private TextView txvMaterials;
    private String materialIDs = "";
    private boolean llTypeIsShow = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_slider_view_warehouse;
    }

    @Override
    protected void initView(View view) {
        llType = view.findViewById(R.id.ll_type);
        // Applies a setLlTypeIsShow call made before the view existed.
        llType.setVisibility(llTypeIsShow ? View.VISIBLE : View.GONE);
        txvMaterials = view.findViewById(R.id.txvMaterials);
        // Started from the fragment, so the result comes back to this onActivityResult.
        txvMaterials.setOnClickListener(v -> startActivityForResult(
                new Intent(getActivity(), WarehouseSelectGoodsMainActivity.class), GetMaterialIDs));
    }

    /** Shows or hides the material row (kept when the view is made later). */
    public void setLlTypeIsShow(boolean isShow) {
        llTypeIsShow = isShow;
        if (llType != null) {
            llType.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps the previous choice.
        if (requestCode == GetMaterialIDs && resultCode == Activity.RESULT_OK && data != null) {
            String ids = data.getStringExtra("RESULT_IDS");
            // A missing extra counts as no choice, keeping the "" rule.
            materialIDs = ids == null ? "" : ids;
            String name = data.getStringExtra("RESULT_NAME");
            // One id shows its name. Several ids, e.g. "3,7", show the returned name followed by
            // 等. None shows the placeholder.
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
        // txvMaterials is null until initView has run.
        if (txvMaterials != null) txvMaterials.setText("选择物资");
    }
}
