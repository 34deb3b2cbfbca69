/*
 * Binds maintenance plan records to rows that show their spot-check result: equipment name, code
 * and location, plus the monitoring user and date once the plan has been rechecked. getView
 * recycles rows through a tagged ViewHolder. It resets the status label and the visibility of the
 * monitor fields before applying the current item, so nothing carries over from a reused row.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.List;

/**
 * 维保计划
 *
 */
public class ListEquipMaintainRecheckAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<MaintainPlanE> list;
	/**
	 * Tag for the debug log line that prints each item's MonitorDate while binding.
	 */
	String TAG = "ListEquipMaintainRecheckAdapter";
	
	public ListEquipMaintainRecheckAdapter(Context context, List<MaintainPlanE> list) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// With no recycled row, a new one is inflated and its children are cached in the tag;
		// otherwise the cached holder is reused.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.basic_list_item_equip_maintain_recheck, null);
			
			holder.txvEquipName = (TextView) convertView.findViewById(R.id.txvEquipName);
			holder.txvEquipCode = (TextView) convertView.findViewById(R.id.txvEquipCode);
			holder.txvLocation = (TextView) convertView.findViewById(R.id.txvLocation);
			holder.txvMonitorUserName = (TextView) convertView.findViewById(R.id.txvMonitorUserName);
			holder.txvMonitorDate = (TextView) convertView.findViewById(R.id.txvMonitorDate);
			holder.txvIdx = (TextView) convertView.findViewById(R.id.txvIdx);
			holder.txvRecheckStatus = (TextView) convertView.findViewById(R.id.txvRecheckStatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		final MaintainPlanE item = (MaintainPlanE)getItem(position);
		
		if (item != null)  {
			// The default state comes first: "not spot-checked" with the monitor fields hidden, so
			// a recycled row never keeps an earlier item's result.
			holder.txvRecheckStatus.setText("未抽查");
			holder.txvMonitorDate.setVisibility(View.GONE);
			holder.txvMonitorUserName.setVisibility(View.GONE);
			// Only ReCheckStatus 1 reveals the monitor fields. IsReCheckPass 1 then shows "pass"
			// and 0 shows "fail". Any other value keeps the "not spot-checked" label set above
			// while the monitor fields stay visible.
			if (item.ReCheckStatus == 1) {
				holder.txvMonitorDate.setVisibility(View.VISIBLE);
				holder.txvMonitorUserName.setVisibility(View.VISIBLE);
				
				if(item.IsReCheckPass == 1) {
					holder.txvRecheckStatus.setText("合格");
				} else if(item.IsReCheckPass == 0) {
					holder.txvRecheckStatus.setText("不合格");
				}
			}
			
			// Shows the one-based row number, so position 4 becomes "5".
			holder.txvIdx.setText(position + 1 + "");
			holder.txvEquipName.setText(item.EquipName);
			holder.txvEquipCode.setText(item.EquipCode);
			holder.txvMonitorUserName.setText(item.MonitorUserName);
			Log.d(TAG, "getView " + item.MonitorDate);
			// Every hyphen in MonitorDate becomes a slash before formatting. The text is filled in
			// even when the view is hidden.
			holder.txvMonitorDate.setText(DataUtils.getDateNormalFormatShort(item.MonitorDate.replace("-", "/")));
			holder.txvLocation.setText(item.Location);
		}

		return convertView;
	}


	private static class ViewHolder {
		public TextView txvEquipName;
		public TextView txvEquipCode;
		public TextView txvLocation;
		public TextView txvMonitorUserName;
		public TextView txvMonitorDate;
		public TextView txvIdx;
		public TextView txvRecheckStatus;
	}
}
