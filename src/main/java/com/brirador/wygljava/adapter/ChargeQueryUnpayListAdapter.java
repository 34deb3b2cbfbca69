/*
 * Binds a list of ChargeQueryUnpayE records to rows with a single pay button. Each row shows the
 * charge item name with the bill date, the amount, the house, the customer and the due date. Views
 * are inflated once and reused through a ViewHolder kept in the view's tag. Pay taps are reported
 * by position to the OnActionClickListener when one has been set; otherwise they are ignored. The
 * adapter reads the caller's list directly rather than a copy.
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

public class ChargeQueryUnpayListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared with the caller by reference, so getCount and getView always reflect its current
     * contents.
     */
    private List<ChargeQueryUnpayE> list;

    private OnActionClickListener listener;



    public ChargeQueryUnpayListAdapter(Context context,List<ChargeQueryUnpayE> list) {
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
        // The position doubles as the id, so ids are not stable when the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final ChargeQueryUnpayE entity = list.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflation and the child lookups below happen only for new rows. Recycled rows reuse
            // the holder stored in the tag.
            convertView = inflater.inflate(R.layout.basic_list_item_charge_query_unpay_list, null);

            holder.cardView = (listViewCardItem) convertView.findViewById(R.id.cardView);
            holder.txvChargeItemNameAndBillDate = (TextView) convertView.findViewById(R.id.txvChargeItemNameAndBillDate);
            holder.txvBillAmount = (TextView) convertView.findViewById(R.id.txvBillAmount);
            holder.txvHouseName = (TextView) convertView.findViewById(R.id.txvHouseName);
            holder.txvCustomerName = (TextView) convertView.findViewById(R.id.txvCustomerName);
            holder.txvShouldChargeDate = (TextView) convertView.findViewById(R.id.txvShouldChargeDate);

            holder.txvPay = (TextView) convertView.findViewById(R.id.txvPay);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both the position and the list size are handed to the card, which decides its own
        // background from them.
        holder.cardView.setBackgroundByPosition(position, list.size());

        // The item name and the bill date are joined directly, with no space between them.
        holder.txvChargeItemNameAndBillDate.setText(entity.ChargeItemName + entity.BillDate);
        holder.txvBillAmount.setText("¥" + Utils.getRound(entity.BillAmount,2));
        holder.txvHouseName.setText(ChargeBaseActivity.getHouseNameFormatStr(entity.HouseName));
        holder.txvCustomerName.setText(entity.CustomerName);
        holder.txvShouldChargeDate.setText("应缴日期: " + entity.ShouldChargeDate);

        // The listener is replaced on each bind so that a recycled row reports the position it
        // currently shows.
        holder.txvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPay(position);
                }
            }
        });

        return convertView;
    }

    /**
     * The field is read at click time, so the listener may be set before or after the list
     * appears.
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
    }

    /**
     * onPay receives the row position, not the record.
     */
    public interface OnActionClickListener{
        void onPay(int position);
    }

}
