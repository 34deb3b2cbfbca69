/*
 * Fills list rows with maintenance visa sheet summaries: a 1-based row number, room, status,
 * customer, contact, phone, service id, receiving user and reception date. The list is held by
 * reference and read on each getView call. Each call builds a fresh row and holder and ignores the
 * passed convertView.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.maintenanceVisaSheet.MaintenanceVisaSheetListData;

import java.util.ArrayList;
import java.util.List;

public class VisaSheetListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<MaintenanceVisaSheetListData> maintenanceVisaSheetListDatas = new ArrayList<MaintenanceVisaSheetListData>();

	public VisaSheetListAdapter(Context context, List<MaintenanceVisaSheetListData> maintenanceVisaSheetListDatas) {
		this.context = context;
		this.maintenanceVisaSheetListDatas = maintenanceVisaSheetListDatas;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return maintenanceVisaSheetListDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the row object, so callers get an index and must
		// look up the data themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// A new row is inflated on every call. The holder set as the tag is never read back in
		// this adapter.
		convertView = inflater.inflate(R.layout.a_list_item_visasheet, null);
		holder.tv_Idx = (TextView) convertView.findViewById(R.id.tv_Idx);
		holder.tv_house_name = (TextView) convertView.findViewById(R.id.tv_house_name);
		holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
		holder.tv_customer_name = (TextView) convertView.findViewById(R.id.tv_customer_name);
		holder.tv_service_name = (TextView) convertView.findViewById(R.id.tv_service_name);
		holder.tv_serviceids = (TextView) convertView.findViewById(R.id.tv_serviceids);
		holder.tv_accpect_name = (TextView) convertView.findViewById(R.id.tv_accpect_name);
		holder.tv_mobile_phone = (TextView) convertView.findViewById(R.id.tv_mobile_phone);
		holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
		convertView.setTag(holder);

		MaintenanceVisaSheetListData wo = maintenanceVisaSheetListDatas.get(position);
		// Row numbers are 1-based, so position 0 shows "1".
		holder.tv_Idx.setText((position + 1) + "");
		holder.tv_house_name.setText(wo.CustomerRoomName);
		// The status name is followed by "  >", so a status "X" shows as "X  >".
		holder.tv_status.setText(wo.ServiceStateName + "  >");
		holder.tv_customer_name.setText(wo.CustomerName);
		holder.tv_service_name.setText(wo.ContactName);
		holder.tv_mobile_phone.setText(wo.ContactPhone);

		holder.tv_serviceids.setText(wo.ServicesID);
		holder.tv_accpect_name.setText(wo.ReceptionUserName);
		holder.tv_date.setText(wo.ReceptionDate);

		return convertView;
	}

	private static class ViewHolder {
		public TextView tv_Idx;
		public TextView tv_house_name;
		public TextView tv_status;
		public TextView tv_customer_name;
		public TextView tv_service_name;
		public TextView tv_serviceids;
		public TextView tv_accpect_name;
		public TextView tv_mobile_phone;
		public TextView tv_date;
	}
}
