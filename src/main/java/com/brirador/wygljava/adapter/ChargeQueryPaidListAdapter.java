/*
 * Shows paid bill records as cards. Each row gives the charge item with its cycle, the rounded
 * paid amount, the formatted house name, customer, payment type, date, bill number and operator. A
 * row view is inflated only when none is supplied, its children are cached in a ViewHolder kept as
 * the view tag, and every bind rewrites all fields and the click listener for the current
 * position. A tap on a row's item layout reports that row's position to an OnActionClickListener
 * if one is registered. With no listener registered, the tap does nothing.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.charge.ChargeBaseActivity;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryPaidE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.listViewCardItem;

import java.util.List;

/**票据列表适配器*/
public class ChargeQueryPaidListAdapter extends BaseAdapter
{
	private Context context;
    private LayoutInflater inflater;
	/**
	 * Stored by reference: getCount, getItem and getView all read this same list, so it must not
	 * be null.
	 */
	private List<ChargeQueryPaidE> list;
	/**
	 * Optional receiver for row taps. The click handler checks it for null before each call.
	 */
	private OnActionClickListener listener;

    public ChargeQueryPaidListAdapter(Context context, List<ChargeQueryPaidE> list)
	{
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			
			// A null parent keeps the ListView from resolving the row root's layout params.
			convertView = this.inflater.inflate(R.layout.basic_list_item_charge_query_paid_list, null);
		
			//初始化View
			holder.cardView = (listViewCardItem) convertView.findViewById(R.id.cardView);
			holder.txvChargeItemNameAndChargeCycle = (TextView)convertView.findViewById(R.id.txvChargeItemNameAndChargeCycle);
			holder.txvChargePaid = (TextView)convertView.findViewById(R.id.txvChargePaid);
			holder.txvHouseName = (TextView)convertView.findViewById(R.id.txvHouseName);
			holder.txvCustomerName = (TextView)convertView.findViewById(R.id.txvCustomerName);
			holder.txvPaidTypeName = (TextView)convertView.findViewById(R.id.txvPaidTypeName);
			holder.txvRealDoDate = (TextView)convertView.findViewById(R.id.txvRealDoDate);
			holder.txvBillNo = (TextView)convertView.findViewById(R.id.txvBillNo);
			holder.txvUserName = (TextView)convertView.findViewById(R.id.txvUserName);
			holder.lnlItem = (LinearLayout) convertView.findViewById(R.id.lnlItem);
			
			//设置标签
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		final ChargeQueryPaidE e = this.list.get(position);

		// The card gets the row position and the current list size on every bind, because a reused
		// card can end up at a different position or in a list of a different length.
		holder.cardView.setBackgroundByPosition(position, list.size());

		//显示数据
		holder.txvChargeItemNameAndChargeCycle.setText(e.ChargeItemName + e.ChargeCycle.replace(".",""));
		// The yen sign is prefixed to the text returned by Utils.getRound with 2 as its second
		// argument.
		holder.txvChargePaid.setText("¥" + Utils.getRound(e.ChargePaid,2));
		holder.txvHouseName.setText(ChargeBaseActivity.getHouseNameFormatStr(e.HouseName));
		holder.txvCustomerName.setText(e.CustomerName);
		holder.txvPaidTypeName.setText(e.PaidTypeName);
		// Every hyphen in the formatted date string is turned into a dot, so a hyphen-separated
		// value displays with dot separators.
		holder.txvRealDoDate.setText(DataUtils.getDateTimeFormatLong(e.RealDoDate).replace("-","."));
		holder.txvBillNo.setText("票据号码：" + e.BillNo);
		holder.txvUserName.setText("操作员：" + e.UserName);

		// The captured position belongs to this bind, and a rebind sets a new listener. A tap
		// therefore reports the index of the record the row currently shows.
		holder.lnlItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener!=null) {
					listener.onItemClick(position);
				}
			}
		});

		return convertView;
	}

	public void setOnActionClickListener(OnActionClickListener listener){
		this.listener = listener;
	}

	/**
	 * The callback gets only an index, so the receiver must look the record up in the same list
	 * this adapter displays.
	 */
	public interface OnActionClickListener{
		public void onItemClick(int position);
	}

	private class ViewHolder{
		public listViewCardItem cardView;
		public TextView txvChargeItemNameAndChargeCycle;
		public TextView txvChargePaid;
		public TextView txvHouseName;
		public TextView txvCustomerName;
		public TextView txvPaidTypeName;
		public TextView txvRealDoDate;
		public TextView txvBillNo;
		public TextView txvUserName;
		public LinearLayout lnlItem;
	}
}
