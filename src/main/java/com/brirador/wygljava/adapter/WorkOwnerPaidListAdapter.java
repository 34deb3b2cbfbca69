/*
 * Lists paid charges with a month header: a row shows its "year-month" header only when its month
 * differs from the previous row's. Headers therefore group correctly only if the list keeps rows
 * of the same month next to each other. Each row shows the item name, month-day, charge cycle, the
 * amount passed through Utils.getRound with 2 plus "元", and the payment type name.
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
import com.brirador.wygljava.agent.data.bean.work.BOwnerInfoOtherQuery;
import com.brirador.wygljava.agent.data.bean.work.BOwnerInfoPaymentQuery;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;

import java.util.List;

public class WorkOwnerPaidListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Set by the constructor. getCount requires a non-null list.
	 */
	private List<BOwnerInfoPaymentQuery> ChargePaidList = null;
	private BOwnerInfoOtherQuery ownerInfoOtherQuery;

	private String onDate = "";
	private int count = 0;

	public WorkOwnerPaidListAdapter(Context context,
			List<BOwnerInfoPaymentQuery> ChargePaidList) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.ChargePaidList = ChargePaidList;
	}

	@Override
	public int getCount() {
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
		public LinearLayout paid_date_LL;
		public TextView paid_date;
		public TextView paid_title;
		public TextView paid_date_detail;
		public TextView paid_date_range;
		public TextView paid_amount;
		public TextView paid_type_name;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final BOwnerInfoPaymentQuery group = ChargePaidList
				.get(position);
		ViewHolder holder;

		// Header visibility is set on every call below, so a recycled row never keeps a previous
		// row's header state.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.a_work_owner_paid_info_list_item, null);

			holder.paid_date = (TextView) convertView
					.findViewById(R.id.paid_date);
			holder.paid_date_LL = (LinearLayout) convertView
					.findViewById(R.id.paid_date_LL);
			holder.paid_title = (TextView) convertView
					.findViewById(R.id.paid_title);
			holder.paid_date_detail = (TextView) convertView
					.findViewById(R.id.paid_date_detail);
			holder.paid_date_range = (TextView) convertView
					.findViewById(R.id.paid_date_range);
			holder.paid_amount = (TextView) convertView
					.findViewById(R.id.paid_amount);
			holder.paid_type_name = (TextView) convertView
					.findViewById(R.id.paid_type_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The formatted RealDoDate is split on "-" and three parts are read, so the format must
		// yield at least three. For a value Y-M-D, the header key is "Y-M" and the detail is
		// "M-D".
		String date = DataUtils.getDateTimeFormatNormal(group.RealDoDate);
		String[] split = date.split("-");
		String str = split[0] + "-" + split[1];
		// The header shows when this row's month differs from the month of the previous position.
		String prevDate = "";
		if (position > 0) {
			String[] prevSplit = DataUtils.getDateTimeFormatNormal(
					ChargePaidList.get(position - 1).RealDoDate).split("-");
			prevDate = prevSplit[0] + "-" + prevSplit[1];
		}
		// prevDate stays "" for the first row, and str always contains "-", so the two never match
		// and the first row gets its header here.
		if (prevDate.equals(str)) {
			holder.paid_date_LL.setVisibility(View.GONE);
		} else {
			holder.paid_date_LL.setVisibility(View.VISIBLE);
			onDate = str;
		}
		// The first row always gets a header.
		if (position == 0) {
			holder.paid_date_LL.setVisibility(View.VISIBLE);
		}
		holder.paid_date.setText(str);
		holder.paid_title.setText(group.ChargeItemName);
		holder.paid_date_detail.setText(split[1] + "-"
				+ split[2]);
		holder.paid_date_range.setText(group.ChargeCycle);
		holder.paid_amount.setText(Utils.getRound(group.ChargePaid, 2) + "元");
		// A null or empty PaidTypeName shows nothing, not a bare "支付".
		holder.paid_type_name.setText(TextUtils.isEmpty(group.PaidTypeName) ? "": group.PaidTypeName + "支付");

		return convertView;
	}

	public void update(List<BOwnerInfoPaymentQuery> ChargePaidList) {
		this.ChargePaidList = ChargePaidList;
		notifyDataSetChanged();
	}

}
