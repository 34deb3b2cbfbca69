/*
 * Binds a list of ChargeQueryUnpayE records to rows, each with a pay button and a delete button.
 * Each row shows the charge item name with the bill date, the amount, the house, the customer and
 * the due date. Rows are inflated once and then recycled through a ViewHolder stored in the view's
 * tag, so getView only looks up child views for newly inflated rows. Button taps are passed by
 * position to an OnActionClickListener set through setOnActionClickListener. Until one is set,
 * taps do nothing.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.charge.ChargeBaseActivity;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.listViewCardItem;

import java.util.List;

public class ChargeQueryTempUnpayListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference and never copied. The count, the items and the row content are all read
     * straight from the caller's list.
     */
    private List<ChargeQueryUnpayE> list;

    private OnActionClickListener listener;



    public ChargeQueryTempUnpayListAdapter(Context context, List<ChargeQueryUnpayE> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes whenever an item is inserted or removed
        // before that row.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ChargeQueryUnpayE entity = list.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.basic_list_item_charge_query_temp_unpay_list, null);

            holder.cardView = (listViewCardItem) convertView.findViewById(R.id.cardView);
            holder.txvChargeItemNameAndBillDate = (TextView) convertView.findViewById(R.id.txvChargeItemNameAndBillDate);
            holder.txvBillAmount = (TextView) convertView.findViewById(R.id.txvBillAmount);
            holder.txvHouseName = (TextView) convertView.findViewById(R.id.txvHouseName);
            holder.txvCustomerName = (TextView) convertView.findViewById(R.id.txvCustomerName);
            holder.txvShouldChargeDate = (TextView) convertView.findViewById(R.id.txvShouldChargeDate);

            holder.txvPay = (TextView) convertView.findViewById(R.id.txvPay);
            holder.txvDelete = (TextView) convertView.findViewById(R.id.txvDelete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The card receives both the row position and the total list size. The background it picks
        // is decided inside listViewCardItem.
        holder.cardView.setBackgroundByPosition(position, list.size());

        // The name and the bill date are concatenated with no separator between them.
        holder.txvChargeItemNameAndBillDate.setText(entity.ChargeItemName + entity.BillDate);
        holder.txvBillAmount.setText("¥" + Utils.getRound(entity.BillAmount,2));
        holder.txvHouseName.setText(ChargeBaseActivity.getHouseNameFormatStr(entity.HouseName));
        holder.txvCustomerName.setText(entity.CustomerName);
        holder.txvShouldChargeDate.setText("应收日期：" + entity.ShouldChargeDate);


        // Both listeners are set again on every bind. A recycled view would otherwise keep the
        // listener, and the position it captured, from the row it showed before.
        holder.txvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPay(position);
                }
            }
        });

        holder.txvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.delete(position);
                }
            }
        });



        return convertView;
    }

    /**
     * Clicks read this field at the moment they happen. Rows already on screen therefore use the
     * new listener, and passing null turns the buttons into no-ops.
     */
    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }


    private class ViewHolder {
        public listViewCardItem cardView;

        public TextView txvBillAmount;
        public TextView txvChargeItemNameAndBillDate;
        public TextView txvHouseName;
        public TextView txvCustomerName;
        public TextView txvShouldChargeDate;

        public TextView txvPay;
        public TextView txvDelete;
    }

    /**
     * Each callback receives the list position of the tapped row. The receiver looks up the record
     * itself, for example through getItem.
     */
    public interface OnActionClickListener{
        void onPay(int position);
        void delete(int position);
    }

}
