/*
 * Shows the material lines of a warehouse inventory plan as rows. Each row has a one-based number,
 * the material details, the book quantity with its unit, and a checkbox image that reflects the
 * item's selection flag. The list and inflater come through a chainable setter rather than the
 * constructor. Rows are recycled through a ViewHolder kept in each row's tag.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehousePlanDetailwithMaterial;

import java.util.ArrayList;
import java.util.List;

public class AssetsWareHouseInventoryListAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount returns 0 before the setter runs. That keeps getView,
     * and with it the still-null inflater, from being used until then.
     */
    private List<AssetsWarehousePlanDetailwithMaterial> assetsWarehouseGoodsEs = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * Must be called before data is shown, because it creates the inflater. It returns this so it
     * can be chained onto the constructor, and it stores the given list itself rather than a copy.
     */
    public AssetsWareHouseInventoryListAdapter setAssetsWareHouseInventoryListAdapter(Context context, List<AssetsWarehousePlanDetailwithMaterial> assetsWarehouseGoodsEs) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.assetsWarehouseGoodsEs = assetsWarehouseGoodsEs;
        return this;
    }

    @Override
    public int getCount() {
        return assetsWarehouseGoodsEs.size();
    }

    @Override
    public Object getItem(int position) {
        return assetsWarehouseGoodsEs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 如果返回的 view 尚未初始化
        ViewHolder holder;
        // Only a new row is inflated and searched for its views. A recycled row brings its holder
        // back through getTag, so every field below is rewritten on each call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.a_list_item_assets_inventory, parent, false);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_material_name = (TextView) convertView.findViewById(R.id.tv_material_name);
            holder.tv_account_amount = (TextView) convertView.findViewById(R.id.tv_account_amount);
            holder.tv_material_code = (TextView) convertView.findViewById(R.id.tv_material_code);
            holder.tv_material_class_name = (TextView) convertView.findViewById(R.id.tv_material_class_name);
            holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
            holder.tv_spec = (TextView) convertView.findViewById(R.id.tv_spec);
            holder.tv_model = (TextView) convertView.findViewById(R.id.tv_model);
            holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AssetsWarehousePlanDetailwithMaterial material = (AssetsWarehousePlanDetailwithMaterial) getItem(position);
        holder.tv_num.setText(position+1 + "");
        holder.tv_material_name.setText(material.MaterialName);
        // The amount and unit name are joined with no separator between them.
        holder.tv_account_amount.setText(material.AccountAmount + material.MinUnitName);
        holder.tv_material_code.setText(material.MaterialCode);
        holder.tv_material_class_name.setText(material.MaterialClassName);
        holder.tv_brand.setText(material.Brand);
        holder.tv_spec.setText(material.Spec);
        holder.tv_model.setText(material.Model);


        // Both branches set an image, so a recycled row never keeps the checkbox state of the item
        // it showed before.
        if (material.isSelect) {
            holder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_on);
        } else {
            holder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_off);
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView tv_material_name;
        public TextView tv_num, tv_account_amount;
        public TextView tv_material_code,tv_material_class_name;
        public TextView tv_brand,tv_spec,tv_model;
        public ImageView iv_status;
    }
}
