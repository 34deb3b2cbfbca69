/*
 * Lists charge items with optional figures: area, unit price, usage, and previous and current
 * readings. Each figure is a string on ChargeNeedKnowE. An empty string hides its TextView, and a
 * non-empty one shows it after a Chinese label. Rows are inflated against the parent without being
 * attached, and recycled rows reuse the holder kept in the view tag.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargeNeedKnowE;
import com.brirador.wygljava.agent.util.Utils;

import java.util.List;

public class ChargeQueryDetailNeedKnowAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<ChargeNeedKnowE> mLstPreDetail;

	public ChargeQueryDetailNeedKnowAdapter(Context context, List<ChargeNeedKnowE> lstPreDetails) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.mLstPreDetail = lstPreDetails;
	}

	@Override
	public int getCount() {
		return mLstPreDetail.size();
	}

	@Override
	public Object getItem(int position) {
		return mLstPreDetail.get(position);
	}

	/**
	 * Static holder for the six TextViews of one row.
	 */
	private static class ViewHolder {
		public TextView txvChargeName;
		public TextView txvArea;
		public TextView txvPrice;
		public TextView txvDosage; //用量
		public TextView txvLastReadNum; //上期
		public TextView txvNowReadNum; //本期
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			// Passing parent with false applies the parent's layout params without adding the
			// view, since the ListView adds it itself.
			convertView = inflater.inflate(R.layout.item_charge_query_detail_need_know, parent, false);

			viewHolder.txvChargeName = (TextView) convertView.findViewById(R.id.txvChargeName);
			viewHolder.txvArea = (TextView) convertView.findViewById(R.id.txvArea);
			viewHolder.txvPrice = (TextView) convertView.findViewById(R.id.txvPrice);
			viewHolder.txvDosage = (TextView) convertView.findViewById(R.id.txvDosage);
			viewHolder.txvLastReadNum = (TextView) convertView.findViewById(R.id.txvLastReadNum);
			viewHolder.txvNowReadNum = (TextView) convertView.findViewById(R.id.txvNowReadNum);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ChargeNeedKnowE item = mLstPreDetail.get(position);

		viewHolder.txvChargeName.setText(item.ChargeItemName);

		// Every optional field sets visibility in both branches, because a recycled row may have
		// shown or hidden it for another item. Each field is tested with isEmpty, so it must be
		// non-null.
		if (!item.Area.isEmpty()) {
			// Area is parsed with Double.valueOf, which throws NumberFormatException for text that
			// is not a number. The parsed value, for example 12.5 from "12.5", is then passed to
			// Utils.getRound with 2.
			viewHolder.txvArea.setText("面积：" + Utils.getRound(Double.valueOf(item.Area).doubleValue(), 2));
			viewHolder.txvArea.setVisibility(View.VISIBLE);
		} else {
			viewHolder.txvArea.setVisibility(View.GONE);
		}

		// Usage, price and both readings are shown as given, without any parsing.
		if (!item.UseDegrees.isEmpty()) {
			viewHolder.txvDosage.setText("用量：" + item.UseDegrees);
			viewHolder.txvDosage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.txvDosage.setVisibility(View.GONE);
		}
		if (!item.PriceAndUnit.isEmpty()) {
			viewHolder.txvPrice.setText("单价：" + item.PriceAndUnit);
			viewHolder.txvPrice.setVisibility(View.VISIBLE);
		} else {
			viewHolder.txvPrice.setVisibility(View.GONE);
		}
		if (!item.LastReadDegree.isEmpty()) {
			viewHolder.txvLastReadNum.setText("上期：" + item.LastReadDegree);
			viewHolder.txvLastReadNum.setVisibility(View.VISIBLE);
		} else {
			viewHolder.txvLastReadNum.setVisibility(View.GONE);
		}
		if (!item.CurrentReadDegree.isEmpty()) {
			viewHolder.txvNowReadNum.setText("本期：" + item.CurrentReadDegree);
			viewHolder.txvNowReadNum.setVisibility(View.VISIBLE);
		} else {
			viewHolder.txvNowReadNum.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
