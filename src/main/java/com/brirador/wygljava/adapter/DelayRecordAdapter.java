/*
 * Shows a list of arrears records, one per row. Each row gives the house, a line with the charge
 * item, the period and the owed sum in red, and the due date. setDelayRecordAdapter must be called
 * after construction to supply the inflater and the data. Before that call the list is empty, so
 * no rows are requested. Views are recycled through a ViewHolder kept in the tag.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.arrears.ArrearsDelayItemE;
import com.brirador.wygljava.agent.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 欠费列表适配器
 */
public class DelayRecordAdapter extends BaseAdapter {

    // 上下文对象
    private Context context;
    // 布局装载器对象
    private LayoutInflater inflater;
    /**
     * Starting with an empty list makes getCount return 0 before setup. The setter then replaces
     * this list by reference.
     */
    private List<ArrearsDelayItemE> delayRecordData = new ArrayList<>();

    /**
     * 适配器初始化方法，需要在创建对象之后调用
     *
     * @param context
     * @param delayRecordData
     * @return
     */
    public DelayRecordAdapter setDelayRecordAdapter(Context context,
                                                   List<ArrearsDelayItemE> delayRecordData) {
        // This inflater is what getView depends on. It is only created here, which is why setup
        // must precede display.
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.delayRecordData = delayRecordData;
        return this;
    }

    @Override
    public int getCount() {
        return delayRecordData.size();
    }

    @Override
    public Object getItem(int i) {
        return delayRecordData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_delay_record, parent, false);
            // Tagging before the lookups still works, because the tag holds the same holder object
            // that the next lines fill in.
            convertView.setTag(holder);
            holder.txvDelayRecord = (TextView) convertView.findViewById(R.id.txvDelayRecord);
            holder.txvHouseName = (TextView) convertView.findViewById(R.id.txvHouseName);
            holder.txvShouldChargeDate = (TextView) convertView.findViewById(R.id.txvShouldChargeDate);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txvHouseName.setText(delayRecordData.get(i).HouseName);
        // Html.fromHtml turns the font tag into red styling around the owed amount, which is
        // passed through Utils.getRound with 2. The start and end dates are joined by a tilde, and
        // the item name comes directly before them.
        holder.txvDelayRecord.setText(Html.fromHtml(delayRecordData.get(i).ChargeItemName +
                delayRecordData.get(i).CaleStartDate + "~" + delayRecordData.get(i).CaleEndDate +
                "，欠费<font color='#ff0000'>" + Utils.getRound(delayRecordData.get(i).LackChargeSum, 2) + "</font>元"));
        holder.txvShouldChargeDate.setText(delayRecordData.get(i).ShouldChargeDate);
        return convertView;
    }

    /**
     * Being static, the holder keeps no reference to the adapter instance.
     */
    private static class ViewHolder {
        public TextView txvDelayRecord;
        public TextView txvHouseName;
        public TextView txvShouldChargeDate;
    }


}
