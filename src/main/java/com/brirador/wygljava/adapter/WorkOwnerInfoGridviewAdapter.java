/*
 * Fills a fixed grid of nine summary cells for one owner, each with an icon and a label taken by
 * position from two parallel arrays, plus a detail line built by a per-position switch in getView.
 * update stores a new query object, counts how many HouseList entries are house kinds ("5" to "8")
 * and parking kinds ("9", "13"), then asks the grid to redraw. getView reads those counts to
 * decide which detail views to show, so the counts are current only after update has run. The
 * constructor sets the query but leaves both counts at zero. A null query gives an empty grid.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.work.BOwnerInfoOtherQuery;
import com.brirador.wygljava.agent.util.Utils;

public class WorkOwnerInfoGridviewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private BOwnerInfoOtherQuery ownerInfoOtherQuery;

	/**
	 * Labels indexed by grid position. This array, icon and the fixed count of 9 in getCount must
	 * stay the same length and order.
	 */
	private String[] strings = { "房产信息", "车位信息", "车辆信息", "维修信息", "投诉信息", "建议信息", "物业服务费", "代收费",
			"押金" };
	/**
	 * Drawable for each position, parallel to strings, so position 3 pairs the repair icon with
	 * the fourth label.
	 */
	private Integer[] icon = { R.drawable.icon_black_house,
			R.drawable.icon_black_parking, R.drawable.icon_black_car,
			R.drawable.icon_black_repair, R.drawable.icon_black_phone,
			R.drawable.icon_black_message, R.drawable.icon_black_service,
			R.drawable.icon_black_collect, R.drawable.icon_black_cash };

	public WorkOwnerInfoGridviewAdapter(Context context,
			BOwnerInfoOtherQuery ownerInfoOtherQuery) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.ownerInfoOtherQuery = ownerInfoOtherQuery;
	}

	@Override
	public int getCount() {
		// The nine cells exist only while a query is present. A null query yields no cells, so
		// getView never dereferences a null ownerInfoOtherQuery.
		return ownerInfoOtherQuery == null ? 0 : 9;
	}

	@Override
	public Object getItem(int position) {
		// Cells have no backing item object; callers must work from the position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the five child views of a cell and is stored as the cell's tag, so recycled cells
	 * skip the findViewById lookups.
	 */
	private static class ViewHolder {
		public ImageView infoImg;
		public TextView infoTxt;
		public TextView infoDetilTxt;
		public TextView infoDetilChargeAreaTxt;
		public TextView infoDetilNumTxt;
	}

	/**
	 * Counts of parking-kind and house-kind HouseList entries, recomputed by update and read by
	 * getView for cells 1 and 0.
	 */
	private Integer Parking_Count = 0;
	private Integer House_Count = 0;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A null convertView means a fresh cell that needs inflating; otherwise the holder is
		// recovered from the recycled view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.basic_grid_item_work_owner_info, null);
			holder.infoImg = (ImageView) convertView
					.findViewById(R.id.infoImg);
			holder.infoTxt = (TextView) convertView
					.findViewById(R.id.infoTxt);
			holder.infoDetilTxt = (TextView) convertView
					.findViewById(R.id.infoDetilTxt);
			holder.infoDetilChargeAreaTxt = (TextView) convertView
					.findViewById(R.id.infoDetilChargeAreaTxt);
			holder.infoDetilNumTxt = (TextView) convertView
					.findViewById(R.id.infoDetilNumTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// View.setBackground needs API 16. Only the following statement is guarded, so on older
		// devices the icon is not set, but the label still is.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		holder.infoImg
				.setBackground(context.getResources().getDrawable(
						icon[position]));
		holder.infoTxt.setText(strings[position]);
		switch (position) {
		case 0:
			// With no house entries, only the placeholder text shows, and the area and count views
			// are hidden.
			if (House_Count == 0) {
				holder.infoDetilTxt.setVisibility(View.VISIBLE);
				holder.infoDetilChargeAreaTxt.setVisibility(View.GONE);
				holder.infoDetilNumTxt.setVisibility(View.GONE);
				holder.infoDetilTxt.setText("无");
			} else {
				// One house shows its name and area. Two or more also show the total, for example
				// "共3条" when House_Count is 3.
				if (House_Count == 1) {
					holder.infoDetilTxt.setVisibility(View.VISIBLE);
					holder.infoDetilChargeAreaTxt.setVisibility(View.VISIBLE);
					holder.infoDetilNumTxt.setVisibility(View.GONE);
				} else {
					holder.infoDetilTxt.setVisibility(View.VISIBLE);
					holder.infoDetilChargeAreaTxt.setVisibility(View.VISIBLE);
					holder.infoDetilNumTxt.setVisibility(View.VISIBLE);
				}
				// Scans for the first house-kind entry and shows only that one; the break stops
				// after the first match.
				for (int i = 0; i < ownerInfoOtherQuery.HouseList.size(); i++) {
					String ResKind = ownerInfoOtherQuery.HouseList.get(i).ResKind;
					if (ResKind != null
							&& (ResKind.equals("5") || ResKind.equals("6")
									|| ResKind.equals("7") || ResKind
										.equals("8"))) {
						String result = "";
						String[] hosues = ownerInfoOtherQuery.HouseList.get(i).HouseName
								.split("->");
						// Keeps the last three "->" segments, joined by "-": "A->B->C->D" gives j
						// = 1, 2, so "B-C-D". With fewer than three segments the loop stops at
						// once because j starts negative, so "A->B" gives just "B".
						for (int j = hosues.length - 3; j < hosues.length - 1 && j >= 0; j++) {
							result += hosues[j] + "-";
						}
						result += hosues[hosues.length - 1];
						holder.infoDetilTxt.setText(result);
						holder.infoDetilChargeAreaTxt
								.setText(ownerInfoOtherQuery.HouseList.get(i).ChargeArea
										+ "平米");
						holder.infoDetilNumTxt.setText("共" + House_Count + "条");
						break;
					}
				}
				// Underlines the count text, as the other count cells do, except the deposit cell
				// in case 8.
				holder.infoDetilNumTxt.getPaint().setFlags(
						Paint.UNDERLINE_TEXT_FLAG); // 下滑线
			}
			break;
		case 1:
			// Same layout as the house cell but for the parking kinds. The area view is not
			// touched here.
			if (Parking_Count == 0) {
				holder.infoDetilTxt.setVisibility(View.VISIBLE);
				holder.infoDetilNumTxt.setVisibility(View.GONE);
				holder.infoDetilTxt.setText("无");
			} else {
				if (Parking_Count == 1) {
					holder.infoDetilTxt.setVisibility(View.VISIBLE);
					holder.infoDetilNumTxt.setVisibility(View.GONE);
				} else {
					holder.infoDetilTxt.setVisibility(View.VISIBLE);
					holder.infoDetilNumTxt.setVisibility(View.VISIBLE);
				}
				// Picks the first entry of kind "9" or "13", using the same name trimming as the
				// house cell.
				for (int i = 0; i < ownerInfoOtherQuery.HouseList.size(); i++) {
					String ResKind = ownerInfoOtherQuery.HouseList.get(i).ResKind;
					if (ResKind != null
							&& (ResKind.equals("9") || ResKind.equals("13"))) {
						String result = "";
						String[] hosues = ownerInfoOtherQuery.HouseList.get(i).HouseName
								.split("->");
						for (int j = hosues.length - 3; j < hosues.length - 1 && j >= 0; j++) {
							result += hosues[j] + "-";
						}
						result += hosues[hosues.length - 1];
						holder.infoDetilTxt.setText(result);
						holder.infoDetilNumTxt.setText("共" + Parking_Count + "条");
						break;
					}
				}
				holder.infoDetilNumTxt.getPaint().setFlags(
						Paint.UNDERLINE_TEXT_FLAG); // 下滑线
			}
			break;
		case 2:
			holder.infoDetilTxt.setVisibility(View.VISIBLE);
			holder.infoDetilNumTxt.setVisibility(View.GONE);
			// Shows only the first ParkingSpaceList entry as "AutoID-AutoTypeName", or the
			// placeholder text when the list is empty.
			if (ownerInfoOtherQuery.ParkingSpaceList.size() == 0) {
				holder.infoDetilTxt.setText("无");
			} else {
				holder.infoDetilTxt
						.setText(ownerInfoOtherQuery.ParkingSpaceList.get(0).AutoID
								+ "-"
								+ ownerInfoOtherQuery.ParkingSpaceList.get(0).AutoTypeName);
			}
			break;
		// Cells 3 to 5 show a record count from the query, such as "共7条", and hide the plain
		// detail line.
		case 3:
			holder.infoDetilTxt.setVisibility(View.GONE);
			holder.infoDetilNumTxt.setVisibility(View.VISIBLE);
			holder.infoDetilNumTxt.setText("共"
					+ ownerInfoOtherQuery.ServiceRepaireCount + "条");
			holder.infoDetilNumTxt.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG); // 下滑线
			break;
		case 4:
			holder.infoDetilTxt.setVisibility(View.GONE);
			holder.infoDetilNumTxt.setVisibility(View.VISIBLE);
			holder.infoDetilNumTxt.setText("共"
					+ ownerInfoOtherQuery.ServiceComplaintCount + "条");
			holder.infoDetilNumTxt.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG); // 下滑线
			break;
		case 5:
			holder.infoDetilTxt.setVisibility(View.GONE);
			holder.infoDetilNumTxt.setVisibility(View.VISIBLE);
			holder.infoDetilNumTxt.setText("共"
					+ ownerInfoOtherQuery.ServiceConsultCount + "条");
			holder.infoDetilNumTxt.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG); // 下滑线
			break;
		// Cells 6 to 8 show money totals passed through Utils.getRound with 2 and suffixed with
		// "元".
		case 6:
			holder.infoDetilTxt.setVisibility(View.GONE);
			holder.infoDetilNumTxt.setVisibility(View.VISIBLE);
			holder.infoDetilNumTxt.setText("共"
					+ Utils.getRound(
							ownerInfoOtherQuery.ChargeNeedPayGeneralTotal, 2)
					+ "元");
			holder.infoDetilNumTxt.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG); // 下滑线
			break;
		case 7:
			holder.infoDetilTxt.setVisibility(View.GONE);
			holder.infoDetilNumTxt.setVisibility(View.VISIBLE);
			holder.infoDetilNumTxt.setText("共"
					+ Utils.getRound(
							ownerInfoOtherQuery.ChargeNeedPayDelegateTotal, 2)
					+ "元");
			holder.infoDetilNumTxt.getPaint().setFlags(
					Paint.UNDERLINE_TEXT_FLAG); // 下滑线
			break;
		case 8:
			holder.infoDetilTxt.setVisibility(View.GONE);
			holder.infoDetilNumTxt.setVisibility(View.VISIBLE);
			holder.infoDetilNumTxt.setText("共"
					+ Utils.getRound(ownerInfoOtherQuery.ChargeDepositTotal, 2)
					+ "元");
			break;
		}
		return convertView;
	}

	/**
	 * Replaces the query and recounts both kinds from scratch. A null query keeps the old counts,
	 * but getCount then reports zero cells. Each entry is counted in at most one group, because
	 * the two kind sets do not overlap.
	 */
	public void update(BOwnerInfoOtherQuery ownerInfoOtherQuery) {
		this.ownerInfoOtherQuery = ownerInfoOtherQuery;
		if (ownerInfoOtherQuery != null) {
			House_Count = 0;
			Parking_Count = 0;
			for (int i = 0; i < ownerInfoOtherQuery.HouseList.size(); i++) {
				String ResKind = ownerInfoOtherQuery.HouseList.get(i).ResKind;
				if (ResKind != null) {
					if (ResKind.equals("5") || ResKind.equals("6")
							|| ResKind.equals("7") || ResKind.equals("8")) {
						House_Count++;
					}
					if (ResKind.equals("9") || ResKind.equals("13")) {
						Parking_Count++;
					}

				}
			}
		}
		notifyDataSetChanged();
	}
}
