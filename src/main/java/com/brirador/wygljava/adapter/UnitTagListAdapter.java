/*
 * Lists the sale-control room statuses as rows, each with a colour swatch and a line giving the
 * status name, room count and share of all rooms. It relies on context and inflater fields from
 * BaseMyParentAdapter, which the constructor sets. Rows are reused through a ViewHolder held in
 * the view tag.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.saleAndControl.BHouseDetailStatusTag;

import java.math.BigDecimal;
import java.util.List;

/**
 * 
 * 销控分析-阶段名称-单元商铺适配器
 */
public class UnitTagListAdapter extends BaseMyParentAdapter {
	private List<BHouseDetailStatusTag> items;

	public UnitTagListAdapter(Context context, List<BHouseDetailStatusTag> items) {
		this.context = context;
		this.items = items;
		// getView inflates rows with this inflater, so it must be set before the list is shown.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * holder，用于优化对象ListView和提高效率
	 * 
	 */
	private static class ViewHolder {
		private View ColorView;
		private TextView HouseStatusNameTv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Without a row to reuse, the layout is inflated and its two views are cached in a holder
		// set as the tag; reused rows read the holder back.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.basic_list_item_house_status, null);
			holder.ColorView = convertView.findViewById(R.id.tagColr);
			holder.HouseStatusNameTv = (TextView) convertView.findViewById(R.id.HouseStatusName);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		BHouseDetailStatusTag wo = items.get(position);
		// RoomStatusColor is applied directly as a packed colour int.
		holder.ColorView.setBackgroundColor(wo.RoomStatusColor);
		// The share is a float percentage rounded half up to a whole number, e.g. 1 of 3 rooms
		// gives 33.33 and shows 33%. An AllRoomCount of 0 shows 0%.
		BigDecimal bigDecimal = wo.AllRoomCount == 0 ? BigDecimal.ZERO : new BigDecimal(wo.RoomCount * 100.0f / wo.AllRoomCount);
		BigDecimal bigDecimal2 = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);
		holder.HouseStatusNameTv.setText(wo.RoomStatusName + "  " + wo.RoomCount + "套" + ",占比  " + bigDecimal2 + "%");

		return convertView;
	}

	@Override
	public long getItemId(int aPosition) {
		return aPosition;
	}
}
