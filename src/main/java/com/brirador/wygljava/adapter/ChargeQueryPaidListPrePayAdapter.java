/*
 * Shows prepayment receipt records, using the same entity type as the deposit list but a layout of
 * its own. Each row gives the customer, charge name, rounded balance, formatted house name,
 * payment type, an optional remark and the charge time. Row views are inflated once and reused
 * through a ViewHolder kept in the tag, and each bind rewrites the displayed fields and the click
 * listener. A tap on a row's item layout reports the row position to an optional
 * OnActionClickListener.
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

/**预存票据列表适配器*/
public class ChargeQueryPaidListPrePayAdapter extends BaseAdapter
{
	private Context context;
    private LayoutInflater inflater;
	/**
	 * Read directly by getCount, getItem and getView. It must not be null, and changes to it
	 * appear on the next refresh.
	 */
	private List<ChargeQueryPaidDepositOrPreE> list;
	private OnActionClickListener listener;

    public ChargeQueryPaidListPrePayAdapter(Context context, List<ChargeQueryPaidDepositOrPreE> list)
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
			
			// Inflated with a null parent, so layout params on the row's root element are not
			// resolved against the list.
			convertView = this.inflater.inflate(R.layout.basic_list_item_charge_query_paid_pre_pay_list, null);
		
			//初始化View
			holder.txvCustomerName = (TextView)convertView.findViewById(R.id.txvCustomerName);
			holder.txvChargeItemName = (TextView)convertView.findViewById(R.id.txvChargeItemName);
			holder.txvBalance = (TextView)convertView.findViewById(R.id.txvBalance);
			holder.txvHouseName = (TextView)convertView.findViewById(R.id.txvHouseName);
			holder.txvPayTypeName = (TextView)convertView.findViewById(R.id.txvPayTypeName);
			holder.txvRemark = (TextView)convertView.findViewById(R.id.txvRemark);
			holder.txvOperatorUserName = (TextView)convertView.findViewById(R.id.txvOperatorUserName);
			holder.txvOperatorDate = (TextView)convertView.findViewById(R.id.txvOperatorDate);
			holder.lnlItem = (LinearLayout) convertView.findViewById(R.id.lnlItem);
			
			//设置标签
			convertView.setTag(holder);
		}else{
			// The cast holds only because views with a holder tag come from this adapter's own
			// inflation above.
			holder = (ViewHolder)convertView.getTag();
		}
		
		final ChargeQueryPaidDepositOrPreE e = this.list.get(position);
		
		//显示数据
		holder.txvCustomerName.setText(e.CustomerName);
		// The record's ChargeName is shown in the view cached under the item-name id.
		holder.txvChargeItemName.setText(e.ChargeName);
		// The text is the yen sign followed by whatever Utils.getRound returns for the balance
		// with 2 as its second argument.
		holder.txvBalance.setText("¥" + Utils.getRound(e.Balance,2));
		holder.txvHouseName.setText(ChargeBaseActivity.getHouseNameFormatStr(e.HouseName));
		holder.txvPayTypeName.setText(e.PayTypeName);
		holder.txvRemark.setText("备注: " + e.Remark);
		// Visibility is reset on every bind so a recycled row does not keep a remark line from an
		// earlier record. A null or empty remark hides it.
		holder.txvRemark.setVisibility(TextUtils.isEmpty(e.Remark)? View.GONE : View.VISIBLE);
		// The date is shown as it is stored; a null value appears as the text "null".
		holder.txvOperatorDate.setText("收费时间: " + e.OperatorDate);

		// The position is captured when the row is bound, and the next bind replaces this
		// listener.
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
	 * Callers receive an index into the same list that was given to the constructor.
	 */
	public interface OnActionClickListener{
		public void onItemClick(int position);
	}

	private class ViewHolder{
		public TextView txvCustomerName;
		public TextView txvChargeItemName;
		public TextView txvBalance;
		public TextView txvHouseName;
		public TextView txvPayTypeName;
		public TextView txvRemark;
		public TextView txvOperatorUserName;
		public TextView txvOperatorDate;
		public LinearLayout lnlItem;
	}
}
