/*
 * Lists prepaid charge records using the same row layout as the paid list. It hides the per-row
 * date text and shows the item name, the formatted RealDoDate, the charge cycle and the raw
 * ChargePaid value followed by "元". update swaps in a new list and redraws.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.work.BOwnerInfoOtherQuery;
import com.brirador.wygljava.agent.data.bean.work.BOwnerInfoPaymentQuery;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.List;

public class WorkOwnerPrePaidListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<BOwnerInfoPaymentQuery> ChargePaidList = null;
	private BOwnerInfoOtherQuery ownerInfoOtherQuery;

	public WorkOwnerPrePaidListAdapter(Context context,
			List<BOwnerInfoPaymentQuery> ChargePaidList) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.ChargePaidList = ChargePaidList;
	}

	@Override
	public int getCount() {
		// Requires a non-null list, set by the constructor or update.
		return ChargePaidList.size();
	}

	@Override
	public Object getItem(int position) {
		return ChargePaidList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static class ViewHolder {
		public TextView paid_date;
		public TextView paid_title;
		public TextView paid_date_detail;
		public TextView paid_date_range;
		public TextView paid_amount;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Rows are recycled through the holder stored in the view tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.a_work_owner_paid_info_list_item, null);

			holder.paid_date = (TextView) convertView
					.findViewById(R.id.paid_date);
			holder.paid_title = (TextView) convertView
					.findViewById(R.id.paid_title);
			holder.paid_date_detail = (TextView) convertView
					.findViewById(R.id.paid_date_detail);
			holder.paid_date_range = (TextView) convertView
					.findViewById(R.id.paid_date_range);
			holder.paid_amount = (TextView) convertView
					.findViewById(R.id.paid_amount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The creation date is written and then hidden right away. The header container
		// paid_date_LL is not touched, so it stays as the layout declares it.
		holder.paid_date.setText(DataUtils
				.getDateTimeFormatNormal(ChargePaidList.get(position).CreateDateTime));
		holder.paid_date.setVisibility(View.GONE);
		holder.paid_title
				.setText(ChargePaidList.get(position).ChargeItemName);
		// In this list, the detail line carries the full formatted RealDoDate, not just month and
		// day.
		holder.paid_date_detail.setText(DataUtils
				.getDateTimeFormatNormal(ChargePaidList.get(position).RealDoDate)
				);
		holder.paid_date_range
				.setText(ChargePaidList.get(position).ChargeCycle);
		// ChargePaid is concatenated as is, without the rounding the paid list applies.
		holder.paid_amount.setText(ChargePaidList.get(position).ChargePaid
				+ "元");

		return convertView;
	}

	/**
	 * Replaces the list reference and triggers a redraw. The new list must not be null, because
	 * getCount reads its size.
	 */
	public void update(List<BOwnerInfoPaymentQuery> ChargePaidList) {
		this.ChargePaidList = ChargePaidList;
		notifyDataSetChanged();
	}
}
