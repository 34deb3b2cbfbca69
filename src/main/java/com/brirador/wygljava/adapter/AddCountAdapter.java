/*
 * Lists the stock-count lines of a warehouse plan and lets each be edited in place. A row shows
 * material fields, account and actual quantities, a 盘实/盘盈/盘亏 status, plus and minus buttons, a
 * delete icon and a remark box. Every edit is written straight into the list given to
 * setAddCountAdapter or updateAddCount, which getPlanDetailwithMaterialEs returns to the caller.
 * Quantity changes and deletes call notifyDataSetChanged to redraw, while remarks are stored by a
 * per-row TextWatcher without a redraw. setAddCountAdapter must run before the adapter is
 * attached, since the inflater and list are set only there.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehousePlanDetailwithMaterial;
import com.brirador.wygljava.views.basic_views.PreImeEditText;

import java.util.List;

public class AddCountAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<AssetsWarehousePlanDetailwithMaterial> addCountData;

    /**
     * Initializer used in place of a constructor; it keeps the caller's list by reference, so
     * edits show up in that same list, and it returns this for chaining.
     */
    public AddCountAdapter setAddCountAdapter(Context context, List<AssetsWarehousePlanDetailwithMaterial> addCountData) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.addCountData = addCountData;
        return this;
    }


    @Override
    public int getCount() {
        return addCountData.size();
    }

    @Override
    public Object getItem(int position) {
        return addCountData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_add_count, parent, false);
            holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);

            holder.tv_material_name = (TextView) convertView.findViewById(R.id.tv_material_name);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_material_code = (TextView) convertView.findViewById(R.id.tv_material_code);
            holder.tv_asset_code = (TextView) convertView.findViewById(R.id.tv_asset_code);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
            holder.tv_spec = (TextView) convertView.findViewById(R.id.tv_spec);
            holder.tv_model = (TextView) convertView.findViewById(R.id.tv_model);
            holder.tv_account_unit = (TextView) convertView.findViewById(R.id.tv_account_unit);
            holder.tv_actual_unit = (TextView) convertView.findViewById(R.id.tv_actual_unit);
            holder.tv_account_amount = (TextView) convertView.findViewById(R.id.tv_account_amount);
            holder.del1 = (TextView) convertView.findViewById(R.id.del1);
            holder.tv_actual_amount = (PreImeEditText) convertView.findViewById(R.id.tv_actual_amount);
            holder.add1 = (TextView) convertView.findViewById(R.id.add1);
            holder.et_remark = (EditText) convertView.findViewById(R.id.et_remark);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AssetsWarehousePlanDetailwithMaterial material = addCountData.get(position);
        holder.tv_material_name.setText(material.MaterialName);
        holder.tv_material_code.setText(material.MaterialCode);
        holder.tv_asset_code.setText(material.AssetCode);
        holder.tv_price.setText(String.valueOf(material.Price));
        holder.tv_brand.setText(material.Brand);
        holder.tv_spec.setText(material.Spec);
        holder.tv_model.setText(material.Model);
        holder.tv_account_unit.setText("账存数量（" + material.MinUnitName + "）");
        holder.tv_actual_unit.setText("库存数量（" + material.MinUnitName + "）");
        holder.tv_account_amount.setText(String.valueOf(material.AccountAmount));
        holder.tv_actual_amount.setText(String.valueOf(material.ActualAmount));
        if (holder.remarkWatcher != null) {
            holder.et_remark.removeTextChangedListener(holder.remarkWatcher);
        }
        holder.et_remark.setText(material.Remark);

        // The row index travels in the view tag, so the click reads the position of the latest
        // bind rather than a stale one from a recycled row.
        holder.iv_status.setTag(position);
        holder.iv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int posi = (int) v.getTag();
                // Removing shifts every later row up by one; notifyDataSetChanged rebinds them,
                // which refreshes their tags.
                addCountData.remove(posi);
                notifyDataSetChanged();
            }
        });
        // Status compares the account amount with the quantity just written into the field: for
        // account 5, actual 5 gives 盘实, actual 7 gives 盘盈, and actual 3 gives 盘亏.
        if (material.AccountAmount == Float.valueOf(holder.tv_actual_amount.getText().toString().trim())) {
            holder.tv_status.setText("盘实");
        } else if (material.AccountAmount < Float.valueOf(holder.tv_actual_amount.getText().toString().trim())) {
            holder.tv_status.setText("盘盈");
        } else {
            holder.tv_status.setText("盘亏");
        }

        holder.del1.setTag(position);
        holder.del1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addordelforAmount(v, -1);
            }
        });
        holder.add1.setTag(position);
        holder.add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addordelforAmount(v, 1);
            }
        });

        // The click explicitly requests focus for the remark box inside the list row.
        holder.et_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.et_remark.requestFocus();
            }
        });

        // Each bind replaces the watcher of a recycled EditText. The old watcher is removed before
        // the setText above, so it cannot write this remark into rows bound earlier.
        holder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes into the row index captured at this bind, trimmed, without calling
                // notifyDataSetChanged, so typing does not rebuild the row.
                addCountData.get(position).Remark = s.toString().trim();
            }
        };
        holder.et_remark.addTextChangedListener(holder.remarkWatcher);
        return convertView;
    }

    /**
     * Caches the row's views plus the current remark watcher, so the next bind of a recycled row
     * can detach it.
     */
    private static class ViewHolder {
        public TextView tv_material_name;
        public TextView tv_status;
        public TextView tv_material_code;
        public TextView tv_asset_code;
        public TextView tv_price;
        public TextView tv_brand;
        public TextView tv_spec;
        public TextView tv_model;
        public TextView tv_account_unit;
        public TextView tv_actual_unit;
        public TextView tv_account_amount;
        public PreImeEditText tv_actual_amount;
        public TextView del1;
        public TextView add1;
        public ImageView iv_status;
        public EditText et_remark;
        public TextWatcher remarkWatcher;
    }

    /**
     * Returns the same list the rows edit, with current quantities, remarks and deletions.
     */
    public List<AssetsWarehousePlanDetailwithMaterial> getPlanDetailwithMaterialEs() {
        return addCountData;
    }

    /**
     * Swaps in a new backing list and redraws every row from it.
     */
    public void updateAddCount(List<AssetsWarehousePlanDetailwithMaterial> addCountData) {
        this.addCountData = addCountData;
        notifyDataSetChanged();
    }

    /**
     * i is +1 or -1, and the result is clamped at 0: 3 with +1 gives 4, while 0 with -1 stays 0.
     */
    private void addordelforAmount(View view, int i) {
        int posi = (int) view.getTag();
        if (addCountData.get(posi).ActualAmount + i >= 0) {
            addCountData.get(posi).ActualAmount = addCountData.get(posi).ActualAmount + i;
        } else {
            addCountData.get(posi).ActualAmount = 0;
        }
        notifyDataSetChanged();
    }
}
