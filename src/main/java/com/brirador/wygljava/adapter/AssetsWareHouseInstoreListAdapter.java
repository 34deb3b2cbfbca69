/*
 * Binds a list of warehouse in/out-stock bills to three-row list items. The first row holds an
 * index, the bill number, a review-status badge and a date; the second a business-type label and a
 * two-decimal amount; the third a warehouse name and creator. The caller gives the context and
 * list once in the constructor, and the adapter reads that list directly on every call, so changes
 * to it appear only after the list view refreshes.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseInOutStoreBillE;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.List;

public class AssetsWareHouseInstoreListAdapter extends BaseAdapter {

	/**
	 * Read directly by getCount, getItem and getView; a null list makes getCount throw.
	 */
	private List<AssetsWarehouseInOutStoreBillE> warehouseInOutStoreBillEs;
	private Context context;
	private LayoutInflater _inflater;
	private int type = 0;


	public AssetsWareHouseInstoreListAdapter(Context context, List<AssetsWarehouseInOutStoreBillE> warehouseInOutStoreBillEs ) {
		this.warehouseInOutStoreBillEs=warehouseInOutStoreBillEs;
		this.context = context;
		// The inflater is made once here, from the same context later used for colour lookups in
		// getView.
		_inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return warehouseInOutStoreBillEs.size();
	}

	@Override
	public Object getItem(int position) {
		return warehouseInOutStoreBillEs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// 每次都重新创建视图
		ViewHolder holder = new ViewHolder();
		// A fresh row is inflated with no parent on each call, so the convertView passed in is
		// replaced, and the holder set as its tag is not read back in this class.
		convertView = _inflater.inflate(R.layout.a_list_item_assetswarehouse_instore, null);
		holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
		holder.tv_Idx = (TextView) convertView.findViewById(R.id.tv_Idx);
		//第一排详情
		holder.tv_left1 = (TextView) convertView.findViewById(R.id.tv_left1);
		holder.tv_mid1 = (TextView) convertView.findViewById(R.id.tv_mid1);
		holder.tv_right1 = (TextView) convertView.findViewById(R.id.tv_right1);
		//第二排详情
		holder.tv_left2 = (TextView) convertView.findViewById(R.id.tv_left2);
		holder.tv_right2 = (TextView) convertView.findViewById(R.id.tv_right2);
		//第三排详情
		holder.tv_left3 = (TextView) convertView.findViewById(R.id.tv_left3);
		holder.tv_right3 = (TextView) convertView.findViewById(R.id.tv_right3);

		convertView.setTag(holder);

		AssetsWarehouseInOutStoreBillE dataE = (AssetsWarehouseInOutStoreBillE) getItem(position);
		// The index is one-based: position 0 shows 1.
		holder.tv_Idx.setText(position+1 + "");

		//第一排详情
		holder.tv_left1.setText(dataE.BillNo);
		String stausStr;
		int textbagDrawId;
		int textbagColorId;
		// Codes 0, 1, 3 and 4 and any unknown code get the grey outline and common text colour;
		// only code 2 uses the orange outline with its own text colour. Unknown codes reuse the
		// label of code 0.
		switch (dataE.CheckStatus){
			case 0:
				textbagDrawId = R.drawable.bg_grey_hollow_rectangle;
				textbagColorId = R.color.text_common_common_color;
				stausStr = "未审核";
				break;
			case 1:
				textbagDrawId = R.drawable.bg_grey_hollow_rectangle;
				textbagColorId = R.color.text_common_common_color;
				stausStr = "已审核";
				break;
			case 2:
				textbagDrawId = R.drawable.bg_orange_hollow_rectangle;
				textbagColorId = R.color.text_needto_text_color;
				stausStr = "审核中";
				break;
			case 3:
				textbagDrawId = R.drawable.bg_grey_hollow_rectangle;
				textbagColorId = R.color.text_common_common_color;
				stausStr = "已退回";
				break;
			case 4:
				textbagDrawId = R.drawable.bg_grey_hollow_rectangle;
				textbagColorId = R.color.text_common_common_color;
				stausStr = "已拒绝";
				break;
				default:
					stausStr = "未审核";
					textbagDrawId = R.drawable.bg_grey_hollow_rectangle;
					textbagColorId = R.color.text_common_common_color;
					break;
		}
		holder.tv_mid1.setText(stausStr);
		holder.tv_mid1.setBackgroundResource(textbagDrawId);
		holder.tv_mid1.setTextColor(context.getResources().getColor(textbagColorId));
		// The raw date string is parsed with the slash pattern that includes the time, then
		// reprinted as a dash-separated date without the time. Any exception from parsing or
		// formatting leaves the field blank instead of ending the bind.
		try {
			holder.tv_right1.setText(DataUtils.getDateStrFormat(DataUtils.getDate(dataE.InOutStockDate, "yyyy/MM/dd HH:mm:ss"), "yyyy-MM-dd"));
		}catch (Exception e){
			holder.tv_right1.setText("");
		}

		//第二排详情
		String leftRow2;
		// Switching on a String throws NullPointerException when BusType is null. Codes other than
		// 9001, 9101, 9102, 9103 and 9104 fall back to the same label as 9001.
		switch (dataE.BusType) {
			case "9001":
				leftRow2 = "购置入库";
				break;
			case "9101":
				leftRow2 = "赠品礼品入库";
				break;
			case "9102":
				leftRow2="盘盈入库";
				break;
			case "9103":
				leftRow2="自有资产入库";
				break;
			case "9104":
				leftRow2="跨系统调拨入库";
				break;
			default:
				leftRow2="购置入库";
				break;
		}
		holder.tv_left2.setText(leftRow2);
		// Rounded to two decimals, e.g. 12.5 shows as ￥12.50. String.format uses the default
		// locale, so the decimal separator follows it.
		holder.tv_right2.setText("￥" + String.format("%.2f", dataE.TotalBalance));

		//第三排详情
		holder.tv_left3.setText(dataE.HouseName);
		holder.tv_right3.setText(dataE.CreateUserName);

		return convertView;
	}
	
	private static class ViewHolder {
		public ImageView iv_status;
		public TextView tv_Idx;
		public TextView tv_left1,tv_mid1,tv_right1;
		public TextView tv_left2,tv_right2;
		public TextView tv_left3,tv_right3;
	}

}
