/*
 * Shows deposit receipt records. Each row gives the customer, charge name, rounded balance,
 * formatted house name, payment type, an optional remark and the charge time. Row views are
 * inflated only when none is supplied and reused through a ViewHolder stored as the tag. Each bind
 * rewrites every field, the remark's visibility and the click listener for the current record. A
 * tap on a row's item layout passes the row position to an OnActionClickListener when one has been
 * set.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.charge.ChargeBaseActivity;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryPaidDepositOrPreE;
import com.brirador.wygljava.agent.util.Utils;

import java.util.List;

/**押金票据列表适配器*/
public class ChargeQueryPaidListDepositAdapter extends BaseAdapter
{
	private Context context;
    private LayoutInflater inflater;
	/**
	 * Kept by reference, so the adapter shows whatever this list holds when the list view next
	 * asks for rows. It must not be null.
	 */
	private List<ChargeQueryPaidDepositOrPreE> list;
	/**
	 * Optional. A tap with no listener set is ignored.
	 */
	private OnActionClickListener listener;

    public ChargeQueryPaidListDepositAdapter(Context context, List<ChargeQueryPaidDepositOrPreE> list)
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
			
			// Inflated without a parent, so the row root's layout params are not resolved against
			// the ListView.
			convertView = this.inflater.inflate(R.layout.basic_list_item_charge_query_paid_deposit_list, null);
		
			//初始化View
			holder.txvCustomerName = (TextView)convertView.findViewById(R.id.txvCustomerName);
			holder.txvChargeName = (TextView)convertView.findViewById(R.id.txvChargeName);
			holder.txvBalance = (TextView)convertView.findViewById(R.id.txvBalance);
			holder.txvHouseName = (TextView)convertView.findViewById(R.id.txvHouseName);
			holder.txvPayTypeName = (TextView)convertView.findViewById(R.id.txvPayTypeName);
			holder.txvRemark = (TextView)convertView.findViewById(R.id.txvRemark);
			holder.txvOperatorDate = (TextView)convertView.findViewById(R.id.txvOperatorDate);
			holder.lnlItem = (LinearLayout) convertView.findViewById(R.id.lnlItem);
			
			//设置标签
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		final ChargeQueryPaidDepositOrPreE e = this.list.get(position);
		
		//显示数据
		holder.txvCustomerName.setText(e.CustomerName);
		holder.txvChargeName.setText(e.ChargeName);
		// The yen sign is prefixed to the text Utils.getRound returns for the balance with 2 as
		// its second argument.
		holder.txvBalance.setText("¥" + Utils.getRound(e.Balance,2));
		holder.txvHouseName.setText(ChargeBaseActivity.getHouseNameFormatStr(e.HouseName));
		holder.txvPayTypeName.setText(e.PayTypeName);
		// The label is always written, even when the remark is empty. The next line decides
		// whether the label is shown.
		holder.txvRemark.setText("备注: " + e.Remark);
		// Visibility is set both ways on every bind, because a reused row keeps its previous
		// state. A row that showed a remark hides it when the new record's remark is null or
		// empty.
		holder.txvRemark.setVisibility(TextUtils.isEmpty(e.Remark)? View.GONE : View.VISIBLE);
		// The operator date is appended as it is, with no formatting, so a null value displays as
		// the text "null".
		holder.txvOperatorDate.setText("收费时间: " + e.OperatorDate);

		// Rebound on every call, so the reported position is the one this row view currently
		// shows.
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

	public interface OnActionClickListener{
		/**
		 * Only the index is passed, and the receiver reads the record from its own copy of the
		 * list.
		 */
		public void onItemClick(int position);
	}

	private class ViewHolder{
		public TextView txvCustomerName;
		public TextView txvChargeName;
		public TextView txvBalance;
		public TextView txvHouseName;
		public TextView txvPayTypeName;
		public TextView txvRemark;
		public TextView txvOperatorDate;
		public LinearLayout lnlItem;
	}
}
