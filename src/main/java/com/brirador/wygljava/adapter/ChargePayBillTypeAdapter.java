/*
 * Lists dictionary parameters, showing each ParamDicE's ParamValueName in a one-TextView row. Rows
 * are inflated only when no recycled view is offered, and otherwise take their holder from the
 * view tag.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.common.ParamDicE;

import java.util.List;

public class ChargePayBillTypeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<ParamDicE> list;

	public ChargePayBillTypeAdapter(Context context,
			List<ParamDicE> list) {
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
	 * Holds the row's only TextView so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		public TextView txvName;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ParamDicE item = list.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.basic_list_item_charge_pay_bill_type,
					null);
			viewHolder = new ViewHolder();

			viewHolder.txvName = (TextView) convertView.findViewById(R.id.txvName);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Only the value name is shown; the other fields of the entry are not used here.
		viewHolder.txvName.setText(item.ParamValueName);
		
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when entries are added or removed.
		return position;
	}

	

}
