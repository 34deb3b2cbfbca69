/*
 * Shows prepaid balances grouped by house. The constructor splits the flat list into per-house
 * sublists, and each outer row shows the house name above a FullSizeListView of that house's items
 * and balances. Every sublist holds at least one entry, which getView relies on when it reads the
 * name from element 0. A new inner adapter is built on each outer bind and uses the outer class's
 * inflater.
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
import com.brirador.wygljava.agent.data.entity.charge.ChargePreDetailE;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;

import java.util.ArrayList;
import java.util.List;

public class ChargeQueryDetailPreAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * One sublist per distinct HouseID, in the order those houses first appear.
	 */
	private List<List<ChargePreDetailE>> list;

	public ChargeQueryDetailPreAdapter(Context context,
			List<ChargePreDetailE> list) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		
		// Grouping happens once here, so entries added to the passed-in list later are not shown.
		this.list = new ArrayList<List<ChargePreDetailE>>();
		formatData(list);
	}

	// Groups the entries by house, keeping the order in which houses first appear
	private void formatData(List<ChargePreDetailE> list) {
		// Each entry does a linear search over the existing groups. For example, HouseIDs 5, 7, 5
		// give two groups: the first and third entries, then the second. An empty input gives no
		// groups.
		for (ChargePreDetailE item : list) {
			List<ChargePreDetailE> subList = null;
			
			for (List<ChargePreDetailE> aList : this.list) {
				// Checking element 0 is enough because every entry in a group shares its HouseID.
				if (item.HouseID == aList.get(0).HouseID) {
					subList = aList;
					break;
				}
			}
			
			// No matching group was found, so this entry starts a new one at the end.
			if (subList == null) {
				subList = new ArrayList<ChargePreDetailE>();
				this.list.add(subList);
			}
			
			subList.add(item);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public List<ChargePreDetailE> getItem(int position) {
		return list.get(position);
	}

	private class ViewHolder {
		public TextView txvName;
		public FullSizeListView lsvPreDetail;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final List<ChargePreDetailE> item = getItem(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.basic_list_item_charge_query_detail_pre_house, null);
			viewHolder = new ViewHolder();

			viewHolder.txvName = (TextView) convertView.findViewById(R.id.txvName);
			viewHolder.lsvPreDetail = (FullSizeListView) convertView.findViewById(R.id.lsvPreDetail);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The house name comes from the group's first entry, which always exists.
		viewHolder.txvName.setText(ChargeBaseActivity.getHouseNameFormatStr(item.get(0).HouseName));
		// A fresh inner adapter on each bind stops a recycled row from showing the previous
		// house's items.
		ChargeQueryDetailPreItemAdapter adapter = new ChargeQueryDetailPreItemAdapter(item);
		viewHolder.lsvPreDetail.setAdapter(adapter);
		
		return convertView;
	}
	
	/**
	 * Adapter for one house's entries. As an inner class it reuses the outer inflater.
	 */
	private class ChargeQueryDetailPreItemAdapter extends BaseAdapter {
		private List<ChargePreDetailE> list;

		public ChargeQueryDetailPreItemAdapter(List<ChargePreDetailE> list) {
			super();
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public ChargePreDetailE getItem(int position) {
			return list.get(position);
		}
		
		private class ViewHolder {
			public TextView txvBalance;
			public TextView txvChargeItemName;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ChargePreDetailE item = getItem(position);
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.basic_list_item_charge_query_detail_pre_item, null);
				viewHolder = new ViewHolder();
	
				viewHolder.txvBalance = (TextView) convertView.findViewById(R.id.txvBalance);
				viewHolder.txvChargeItemName = (TextView) convertView.findViewById(R.id.txvChargeItemName);
	
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The balance gets a yuan sign and is passed through Utils.getRound with 2.
			viewHolder.txvBalance.setText("¥" + Utils.getRound(item.Balance, 2));
			viewHolder.txvChargeItemName.setText(item.ChargeItemName);
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
