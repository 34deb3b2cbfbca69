/*
 * Shows material categories followed by goods in one list, using one row layout that has a section
 * for each kind. Positions below the category count show a category row. Later positions show a
 * goods row, taken at the position minus that count, with a checkbox image that follows isSelect.
 * Rows are reused through a ViewHolder kept in the view's tag, and each of the two lists can be
 * replaced through its own update method, which redraws the list.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.warehouse.MaterialTypeE;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseGoodsE;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库商品类型
 */
public class WareHouseGoodsListSearchAdapter extends BaseAdapter {
    private List<MaterialTypeE> materialTypeEs = new ArrayList<>();
    private List<WarehouseGoodsE> warehouseGoodsEs = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * The four-argument constructor sets this to true; goods rows then put only the unit in the
     * right-hand text instead of amount and unit.
     */
    private boolean iszc = false;

    public WareHouseGoodsListSearchAdapter(Context context, List<MaterialTypeE> materialTypeEs, List<WarehouseGoodsE> warehouseGoodsEs) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.materialTypeEs = materialTypeEs;
        this.warehouseGoodsEs = warehouseGoodsEs;

    }

    public WareHouseGoodsListSearchAdapter(Context context, List<MaterialTypeE> materialTypeEs, List<WarehouseGoodsE>
            warehouseGoodsEs, boolean iszc) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.materialTypeEs = materialTypeEs;
        this.warehouseGoodsEs = warehouseGoodsEs;
        this.iszc = true;

    }

    @Override
    public int getCount() {
        // For example, 3 categories and 5 goods give 8 rows.
        return warehouseGoodsEs.size() + materialTypeEs.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when there is none to reuse; a reused row brings back its
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.basic_list_item_warehouse_goods_search, null);
            holder.lylt_0 = (LinearLayout) convertView.findViewById(R.id.lylt_0);
            holder.lylt_1 = (LinearLayout) convertView.findViewById(R.id.lylt_1);
            holder.tv_0left1 = convertView.findViewById(R.id.tv_0left1);
            holder.tv_0left2 = convertView.findViewById(R.id.tv_0left2);
            holder.iv_1left0 = convertView.findViewById(R.id.iv_1left0);
            holder.tv_1left1 = convertView.findViewById(R.id.tv_1left1);
            holder.tv_1mid_1 = convertView.findViewById(R.id.tv_1mid_1);
            holder.tv_1mid_2 = convertView.findViewById(R.id.tv_1mid_2);
            holder.tv_1right1 = convertView.findViewById(R.id.tv_1right1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // material types come first, followed by the goods
        if (position < materialTypeEs.size()) {
            // With 3 categories, positions 0 to 2 are categories and position 4 shows goods index
            // 1.
            MaterialTypeE materialTypeE = materialTypeEs.get(position);
            // Both sections are set on every call because a reused row may last have shown the
            // other kind.
            holder.lylt_0.setVisibility(View.VISIBLE);
            holder.lylt_1.setVisibility(View.GONE);
            holder.tv_0left1.setText(materialTypeE.ClassName);
            holder.tv_0left2.setText(materialTypeE.Code);

        } else {
            WarehouseGoodsE warehouseGoodsE = warehouseGoodsEs.get(position - materialTypeEs.size());
            holder.lylt_0.setVisibility(View.GONE);
            holder.lylt_1.setVisibility(View.VISIBLE);
            // Both checkbox images are set explicitly so a reused row does not keep the previous
            // item's state.
            if (warehouseGoodsE.isSelect) {
                holder.iv_1left0.setImageResource(R.drawable.service_chooseuser_checkbox_on);

            } else {
                holder.iv_1left0.setImageResource(R.drawable.service_chooseuser_checkbox_off);


            }


            holder.tv_1left1.setText(warehouseGoodsE.MaterialName);
            holder.tv_1mid_1.setText(warehouseGoodsE.MaterialCode);

            holder.tv_1mid_2.setVisibility(View.GONE);
            // Amount and Unit are joined with no separator.
            holder.tv_1right1.setText(warehouseGoodsE.Amount + warehouseGoodsE.Unit);
            if (iszc) {
                holder.tv_1right1.setText(warehouseGoodsE.Unit);
            }
            // INVISIBLE hides the text but keeps its space in the layout, so the row keeps its
            // width.
            holder.tv_1right1.setVisibility(View.INVISIBLE);

        }

        return convertView;
    }

    /**
     * Replaces the category list and redraws; goods positions shift by the change in category
     * count.
     */
    public void updateMaterialTypeEs(List<MaterialTypeE> materialTypeEs) {

        this.materialTypeEs = materialTypeEs;
        notifyDataSetChanged();


    }

    public void updatewWrehouseGoodsEs(List<WarehouseGoodsE> warehouseGoodsEs) {

        this.warehouseGoodsEs = warehouseGoodsEs;
        notifyDataSetChanged();


    }


    /**
     * Fields with 0 belong to the category section lylt_0, and fields with 1 belong to the goods
     * section lylt_1.
     */
    private static class ViewHolder {
        public TextView tv_0left1;
        public TextView tv_0left2;
        public LinearLayout lylt_0;
        public LinearLayout lylt_1;

        public ImageView iv_1left0;
        public TextView tv_1left1;
        public TextView tv_1mid_1;
        public TextView tv_1mid_2;
        public TextView tv_1right1;
    }
}
