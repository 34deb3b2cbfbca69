/*
 * Binds each stocktake material row into item_material_cost. The caller fills the adapter once
 * through setMaterialCostAdapter. getView then writes the names, the amounts and the state label,
 * and hooks the row button to a count dialog built from the row's data and the plan detail id.
 * Rows are read straight from the caller's list, so changes to that list appear once the adapter
 * is notified.
 */
package com.brirador.wygljava.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehousePlanDetailwithMaterial;
import com.brirador.wygljava.views.basic_views.assetsWarehouse.AssetsWarehouseMaterialDialog;

import java.util.List;

/**
 * Material-cost rows of a stocktake: the material, its book and counted amounts and its count
 * state (5 not counted, 4 even, 3 surplus, 2 loss). Its button opens the count dialog; in a
 * money count (isMoneyCount) the rows are only shown.
 */
public class AssetsWareHouseMaterialCostAdapter extends BaseAdapter {

    private List<AssetsWarehousePlanDetailwithMaterial> materialCostData;
    private Activity context;
    private LayoutInflater inflater;
    private String PlanDetailID;
    private Boolean isMoneyCount;

    /**
     * Sets every field in one call and returns the adapter, so it can be passed straight to
     * setAdapter. getCount and getView read these fields, so this must run before the adapter is
     * attached; until then materialCostData is null.
     */
    public AssetsWareHouseMaterialCostAdapter setMaterialCostAdapter(Activity context, List<AssetsWarehousePlanDetailwithMaterial> materialCostData,
                                                                     String PlanDetailID, Boolean isMoneyCount) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.materialCostData = materialCostData;
        this.PlanDetailID = PlanDetailID;
        this.isMoneyCount = isMoneyCount;
        return this;
    }

    @Override
    public int getCount() {
        return materialCostData.size();
    }

    @Override
    public Object getItem(int position) {
        return materialCostData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_material_cost, parent, false);
        }
        final AssetsWarehousePlanDetailwithMaterial data = materialCostData.get(position);
        // A missing unit name adds nothing after the amounts. The book amount shown is
        // AccountAmount plus UseAmount cut to a whole number, so 10.0 and 2.5 show as 12. A row in
        // state 5 shows no counted amount at all.
        String unit = data.MinUnitName == null ? "" : data.MinUnitName;
        ((TextView) convertView.findViewById(R.id.tv_material_name)).setText(data.MaterialName);
        ((TextView) convertView.findViewById(R.id.tv_material_code)).setText(data.MaterialCode);
        ((TextView) convertView.findViewById(R.id.tv_account_amount)).setText((int) (data.AccountAmount + data.UseAmount) + unit);
        ((TextView) convertView.findViewById(R.id.tv_actual_amount)).setText("5".equals(data.InventoryState) ? "" : (int) data.ActualAmount + unit);

        TextView tvStatus = convertView.findViewById(R.id.tv_status);
        // A null state becomes an empty string, so the label chain below ends in an empty label.
        // The color test gives every state other than 4 the same color.
        String state = data.InventoryState == null ? "" : data.InventoryState;
        tvStatus.setText("5".equals(state) ? "未盘物资" : "4".equals(state) ? "盘实" : "3".equals(state) ? "盘盈" : "2".equals(state) ? "盘亏" : "");
        tvStatus.setTextColor("4".equals(state) ? Color.parseColor("#2e7d32") : Color.parseColor("#e53935"));

        // The button reads 盘点 for a row not counted yet and 复盘 otherwise. In a money count it is
        // disabled, so no dialog opens.
        Button btnCheck = convertView.findViewById(R.id.btn_check);
        btnCheck.setText("5".equals(state) ? "盘点" : "复盘");
        btnCheck.setEnabled(!isMoneyCount);
        // The listener is replaced on each getView, so a recycled row always opens the dialog with
        // this position's data.
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AssetsWarehouseMaterialDialog(context, data, PlanDetailID).show();
            }
        });
        return convertView;
    }
}
