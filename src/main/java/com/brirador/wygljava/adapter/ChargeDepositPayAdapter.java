/*
 * Shows a list of deposit balances, one row per ChargeQueryDepositPayAddE, with its charge name,
 * remark and balance. The list passed in is kept by reference, so changes made to it later are
 * read on the next redraw. getView inflates a row only when no recycled view is offered, and
 * otherwise reuses the ViewHolder stored in that view's tag.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryDepositPayAddE;
import com.brirador.wygljava.agent.util.Utils;

import java.util.List;

public class ChargeDepositPayAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<ChargeQueryDepositPayAddE> list;

	public ChargeDepositPayAdapter(Context context,
			List<ChargeQueryDepositPayAddE> list) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Caches the row's three TextViews so findViewById runs only when a row is first inflated, not
	 * on every bind.
	 */
	private class ViewHolder {
		public TextView txvChargeName;
		public TextView txvRemark;
		public TextView txvBalance;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ChargeQueryDepositPayAddE item = list.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.basic_list_item_charge_deposit_pay, null);
			viewHolder = new ViewHolder();

			viewHolder.txvChargeName = (TextView) convertView
					.findViewById(R.id.txvChargeName);
			viewHolder.txvRemark = (TextView) convertView
					.findViewById(R.id.txvRemark);
			viewHolder.txvBalance = (TextView) convertView
					.findViewById(R.id.txvBalance);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.txvChargeName.setText(item.ChargeName);
		viewHolder.txvRemark.setText(item.Remark);
		// The balance gets a yuan sign in front and is passed through Utils.getRound with 2 as the
		// rounding argument.
		viewHolder.txvBalance.setText("¥" + Utils.getRound(item.Balance, 2));

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions, so an id does not stay with its item when the list changes.
		return position;
	}

	

}
