package com.brirador.wygljava.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseBillDataWithMaterialE;

import java.util.ArrayList;
import java.util.List;

/**
 * 出库商品列表
 */
public class WareHouseGoodsOutStoreListAdapter extends BaseAdapter {
    private List<WarehouseBillDataWithMaterialE> billDataWithMaterialEs = new ArrayList<>();

    /**
     * Total of Balance over all items. It is recomputed and reported when the last row is drawn.
     */
    private float sum = 0;
    private LayoutInflater inflater;
    private Context context;
    private OnChangNumedLisenter onChangNumedLisenter;

    public WareHouseGoodsOutStoreListAdapter(Context context, List<WarehouseBillDataWithMaterialE>
            billDataWithMaterialEs, OnChangNumedLisenter onChangNumedLisenter) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.billDataWithMaterialEs = billDataWithMaterialEs;
        this.onChangNumedLisenter = onChangNumedLisenter;

    }

    @Override
    public int getCount() {
        // On an empty list, 0 is reported every time the count is read, so the listener can be
        // called many times.
        if (billDataWithMaterialEs.size() == 0) {
            onChangNumedLisenter.OnChanged(0);

        }
        return billDataWithMaterialEs.size();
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
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        View view = inflater.inflate(R.layout.a_list_item_warehouse_outstore_goods, null);
        holder.iv_status = view.findViewById(R.id.iv_status);
        holder.tv_left1 = view.findViewById(R.id.tv_left1);
        holder.tv_mid_1 = view.findViewById(R.id.tv_mid_1);
        holder.tv_right1 = view.findViewById(R.id.tv_right1);
        holder.tv_left2 = view.findViewById(R.id.tv_left2);
        holder.tv_right2 = view.findViewById(R.id.tv_right2);
        holder.tv_left3 = view.findViewById(R.id.tv_left3);

        view.setTag(holder);


        // A fresh row is inflated on every call. The total is recomputed over the whole list
        // when the last row is drawn.
        WarehouseBillDataWithMaterialE data = billDataWithMaterialEs.get(i);
        // running total: reset at the first row, reported at the last row
        if (i == 0) {
            sum = 0;
        }

        holder.tv_left1.setText(data.MaterialName);
        holder.tv_mid_1.setText(data.MaterialCode);
        holder.tv_right1.setText("￥" + data.Balance);

        holder.tv_left2.setText("入库单价:" + data.Price);
        holder.tv_right2.setText("出库数量:" + data.Amount);
        holder.tv_left3.setText("入库批次:" + data.BatchNo);

        holder.iv_status.setTag(i);
        holder.iv_status.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int temp = (int) view.getTag();
                billDataWithMaterialEs.remove(temp);
                // The list is redrawn before the removal of the last item is signalled.
                notifyDataSetChanged();
                // -9999 signals that the last item has been removed
                if (billDataWithMaterialEs.size() == 0) {
                    onChangNumedLisenter.OnChanged(-9999);

                }

            }
        });


        // For example, balances 10 and 2.5 give 12.5 when the last row is reached.
        // Only the last position triggers the report, so the listener gets the complete total.
        if (i == billDataWithMaterialEs.size() - 1) {
            sum = 0;
            for (WarehouseBillDataWithMaterialE item : billDataWithMaterialEs) {
                sum = sum + item.Balance;
            }
            Log.d("OMG", sum + "");

            onChangNumedLisenter.OnChanged(sum);
        }

        return view;
    }

    public List<WarehouseBillDataWithMaterialE> getBillDataWithMaterialEs() {
        return billDataWithMaterialEs;
    }

    public void update(List<WarehouseBillDataWithMaterialE> billDataWithMaterialEs) {
        this.billDataWithMaterialEs = billDataWithMaterialEs;
        this.notifyDataSetChanged();

    }


    public interface OnChangNumedLisenter {
        void OnChanged(float num);

    }


    private static class ViewHolder {
        public ImageView iv_status;
        public TextView tv_left1, tv_left2, tv_left3, tv_mid_1, tv_right1, tv_right2;
    }
}
