/*
 * Shows pushed payment records. Each row lists the customer, house, amount, bill number, date and
 * operator, and embeds a nested ListView that lists the record's Detail entries through the inner
 * detail adapter. getView inflates a row layout only when no view is supplied, keeps its child
 * views in a ViewHolder stored as the view's tag, and reads that holder back when a view is
 * reused. Every bind rewrites all texts, the nested adapter and the button listener, so a reused
 * row shows only the record at its current position. Taps on a row's receipt button hand the
 * tapped view and that row's record to the listener set through setOnReceiptListener.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQuerySyncPayE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQuerySyncPayE.ChargeSyncDetailE;
import com.brirador.wygljava.agent.util.Pay.ChargePayUtils;
import com.brirador.wygljava.views.basic_views.OnNoDoubleClickListener;

import java.util.List;

/**推送缴费清单适配器*/
public class ChargeQueryListSyncPayAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private List<ChargeQuerySyncPayE> list;
    /**
     * Holds the detail adapter built by the most recent getView call. Each bind replaces it, so it
     * does not refer to any particular row.
     */
    private ChargeQueryListSyncPayDetailAdapter adapter = null;
    private OnReceiptListener listener;
    private ChargePayUtils payUtils;

    /**
     * Keeps one receiver for receipt-button taps, and a later call replaces it. getView calls it
     * without a null check, so it has to be set before any receipt button is tapped.
     */
    public void setOnReceiptListener(OnReceiptListener listener){
        this.listener = listener;
    }
    public interface OnReceiptListener {
        public void onClick(View v, ChargeQuerySyncPayE e);
    }

    /**
     * Keeps the caller's list reference, not a copy, so changes to that list appear on the next
     * refresh. The list must not be null, because getCount calls size on it.
     */
    public ChargeQueryListSyncPayAdapter(Context context, List<ChargeQuerySyncPayE> list){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();

            // Inflating with a null parent means layout params from the row's root element are not
            // resolved against the ListView.
            convertView = this.inflater.inflate(R.layout.basic_list_item_charge_query_sync_pay_list, null);

            //初始化View
            holder.txvCustomerName = (TextView)convertView.findViewById(R.id.txvCustomerName);
            holder.txvHouseName = (TextView)convertView.findViewById(R.id.txvHouseName);
            holder.txvBalance = (TextView)convertView.findViewById(R.id.txvBalance);
            holder.txvBillNum = (TextView)convertView.findViewById(R.id.txvBillNum);
            holder.txvRealDoDate = (TextView)convertView.findViewById(R.id.txvRealDoDate);
            holder.txvUserName = (TextView)convertView.findViewById(R.id.txvUserName);
            holder.lsvSyncPayDetail = (ListView) convertView.findViewById(R.id.lsvSyncPayDetail);
            holder.btnReceipt = (Button)convertView.findViewById(R.id.btnReceipt);

            //设置标签
            convertView.setTag(holder);
        }else{
            // This holder was stored as the tag when the view was first inflated, so the cast
            // holds only for views created by this adapter.
            holder = (ViewHolder)convertView.getTag();
        }

        // Final so that the anonymous click listener below can capture the record bound at this
        // position.
        final ChargeQuerySyncPayE e = this.list.get(position);

        //显示数据
        holder.txvCustomerName.setText(e.CustomerName);
        holder.txvHouseName.setText(e.HouseName);
        holder.txvBalance.setText("金额 ￥" + e.Balance);
        holder.txvBillNum.setText("票据号码 " + e.BillNum);
        holder.txvRealDoDate.setText("日期 " + e.RealDoDate);
        holder.txvUserName.setText("操作员 " + e.UserName);

        // A new detail adapter is built on every bind, including for reused rows, so the nested
        // list shows the current record's Detail entries and never those of the record the row
        // showed before.
        adapter = new ChargeQueryListSyncPayDetailAdapter(context, list.get(position).Detail);
        holder.lsvSyncPayDetail.setAdapter(adapter);

        // The listener is replaced on every bind, so a recycled button reports the record its row
        // now shows, not the earlier one.
        holder.btnReceipt.setOnClickListener(new OnNoDoubleClickListener() {
		    @Override
		    public void onNoDoubleClick(View view) {
		    	listener.onClick(view, e);
		    }
		});

        return convertView;
    }

    private class ViewHolder{
        public TextView txvCustomerName;
        public TextView txvHouseName;
        public TextView txvBalance;
        public TextView txvBillNum;
        public TextView txvRealDoDate;
        public TextView txvUserName;
        public ListView lsvSyncPayDetail;
        public Button btnReceipt;
    }

    /**
     * Adapter for one record's detail lines. Each row shows the item name, the calculation period
     * as start~end, and the unposted amount after a yen sign.
     */
    public class ChargeQueryListSyncPayDetailAdapter extends BaseAdapter{

        private Context context;
        private LayoutInflater inflater;
        private List<ChargeSyncDetailE> list;

        public ChargeQueryListSyncPayDetailAdapter(Context context, List<ChargeSyncDetailE> list){
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = new ViewHolder();
            if(convertView == null) {
                holder = new ViewHolder();

                convertView = this.inflater.inflate(R.layout.basic_list_item_charge_query_sync_pay_detail_list, null);

                //初始化View
                holder.txvChargeItemName = (TextView)convertView.findViewById(R.id.txvChargeItemName);
                holder.txvCalcDate = (TextView)convertView.findViewById(R.id.txvCalcDate);
                holder.txvUnEnterAccountBalance = (TextView)convertView.findViewById(R.id.txvUnEnterAccountBalance);

                //设置标签
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            // The entry comes straight from the Detail list passed in, so that list must not be
            // null and must hold one entry per position.
            ChargeSyncDetailE e = this.list.get(position);

            //显示数据
            holder.txvChargeItemName.setText(e.ChargeItemName);
            // The start and end values are joined as they are, with a tilde and no formatting. A
            // null end therefore displays as the text "null".
            holder.txvCalcDate.setText(e.CalcStartDate + "~" + e.CalcEndDate);
            holder.txvUnEnterAccountBalance.setText("￥" + e.UnEnterAccountBalance);

            return convertView;
        }

        private class ViewHolder{
            public TextView txvChargeItemName;
            public TextView txvCalcDate;
            public TextView txvUnEnterAccountBalance;
        }
    }
}
