/*
 * Lists the lines of a stock-count plan, one AssetsWarehousePlanDetailwithMaterial per row. Each
 * row shows a running number, material and asset details, the account and actual quantities with
 * their unit, and a status comparing the two quantities. There is no constructor with arguments,
 * so setCountDetailAdapter must run before the list is shown. It supplies the inflater and the
 * data that every other method reads. updateCountDetail swaps in a new list and redraws it, and
 * rows are recycled through a static ViewHolder kept in the view's tag.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehousePlanDetailwithMaterial;

import java.util.List;

/**
 * 盘点任务列表适配器
 */
public class CountDetailAdapter extends BaseAdapter {
    // 上下文对象
    private Context context;
    // 布局装载器对象
    private LayoutInflater inflater;
    /**
     * This is null until setCountDetailAdapter or updateCountDetail assigns it, and getCount reads
     * it directly.
     */
    private List<AssetsWarehousePlanDetailwithMaterial> countDetailData;

    /**
     * Being static, the holder keeps no reference to the adapter instance.
     */
    private static class ViewHolder {
        public TextView tv_num;
        public TextView tv_material_name;
        public TextView tv_material_code;
        public TextView tv_asset_code;
        public TextView tv_status;
        public TextView tv_price;
        public TextView tv_brand;
        public TextView tv_spec;
        public TextView tv_model;
        public TextView tv_account_unit;
        public TextView tv_actual_unit;
        public TextView tv_account_amount;
        public TextView tv_actual_amount;
        public TextView tv_remark;
    }

    /**
     * 适配器初始化方法，需要在创建对象之后调用
     *
     * @param context
     * @param countDetailData
     * @return
     */
    public CountDetailAdapter setCountDetailAdapter(Context context,
                                                    List<AssetsWarehousePlanDetailwithMaterial> countDetailData) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.countDetailData = countDetailData;
        // Returning this lets creation and setup be chained, as in new
        // CountDetailAdapter().setCountDetailAdapter(context, data).
        return this;
    }

    @Override
    public int getCount() {
        return countDetailData.size();
    }

    @Override
    public Object getItem(int i) {
        return countDetailData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position is used as the id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false applies the layout parameters of the row's
            // XML root without adding the row to the list yet.
            convertView = inflater.inflate(R.layout.item_count_detail, parent, false);
            holder.tv_num = convertView.findViewById(R.id.tv_num);
            holder.tv_material_name = convertView.findViewById(R.id.tv_material_name);
            holder.tv_material_code = convertView.findViewById(R.id.tv_material_code);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.tv_asset_code = convertView.findViewById(R.id.tv_asset_code);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_brand = convertView.findViewById(R.id.tv_brand);
            holder.tv_spec = convertView.findViewById(R.id.tv_spec);
            holder.tv_model = convertView.findViewById(R.id.tv_model);
            holder.tv_account_unit = convertView.findViewById(R.id.tv_account_unit);
            holder.tv_actual_unit = convertView.findViewById(R.id.tv_actual_unit);
            holder.tv_account_amount = convertView.findViewById(R.id.tv_account_amount);
            holder.tv_actual_amount = convertView.findViewById(R.id.tv_actual_amount);
            holder.tv_remark = convertView.findViewById(R.id.tv_remark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AssetsWarehousePlanDetailwithMaterial item = countDetailData.get(i);
        // Numbering starts at 1, so position 0 shows 1, position 9 shows 10, and so on.
        holder.tv_num.setText(i+1 + "");
        // For a null entry only the row number is written.
        if (item != null) {
            holder.tv_material_name.setText(item.MaterialName);
            holder.tv_material_code.setText(item.MaterialCode);
            holder.tv_asset_code.setText(item.AssetCode);
            holder.tv_price.setText(item.Price + "");
            holder.tv_brand.setText(item.Brand);
            holder.tv_spec.setText(item.Spec);
            holder.tv_model.setText(item.Model);
            // The minimum unit name is placed inside the labels of both quantity columns.
            holder.tv_account_unit.setText("账存数量（" + item.MinUnitName + ")");
            holder.tv_actual_unit.setText("库存数量（" + item.MinUnitName + ")");
            holder.tv_account_amount.setText(item.AccountAmount + "");
            holder.tv_actual_amount.setText(item.ActualAmount + "");
            holder.tv_remark.setText(item.Remark);
            // The status reads the actual amount back from the text just written and compares it
            // as a float with AccountAmount. Example: account 10 and actual 12 give 盘盈. Account 12
            // and actual 10 fall through to 盘亏, and equal amounts give 盘实.
            if (item.AccountAmount == Float.valueOf(holder.tv_actual_amount.getText().toString().trim())) {
                holder.tv_status.setText("盘实");
            } else if (item.AccountAmount < Float.valueOf(holder.tv_actual_amount.getText().toString().trim())) {
                holder.tv_status.setText("盘盈");
            } else{
                holder.tv_status.setText("盘亏");
            }

        }

        return convertView;
    }

    public void updateCountDetail(List<AssetsWarehousePlanDetailwithMaterial> list) {
        this.countDetailData = list;
        // The new list is taken by reference, not copied, and then every visible row is rebound.
        notifyDataSetChanged();
    }


}
