/*
 * Binds maintenance plan records to rows of an Android list view, one inflated row per plan.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag. It fills in the
 * equipment, plan, location, owner and start-date text, colours the start date by whether it has
 * already arrived, and turns the plan's status fields into a status label. The adapter holds the
 * caller's list itself, not a copy, so the count and the items follow any later edits to that
 * list.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.Date;
import java.util.List;

/**
 * 维保计划
 *
 */
public class ListEquipMaintainAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<MaintainPlanE> list;
	private int userIconIndex = 0;

	public ListEquipMaintainAdapter(Context context, List<MaintainPlanE> list) {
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
		// The position doubles as the id, so ids shift whenever items are inserted or removed
		// ahead of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// child lookups are cached in the tag. Otherwise the tag from that earlier inflation
		// supplies the same holder without repeated findViewById calls.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.basic_list_item_equip_maintain, null);
			
			holder.txvEquipName = (TextView) convertView.findViewById(R.id.txvEquipName);
			holder.txvEquipCode = (TextView) convertView.findViewById(R.id.txvEquipCode);
			holder.txvLocation = (TextView) convertView.findViewById(R.id.txvLocation);
			holder.tvPlanName = (TextView) convertView.findViewById(R.id.tv_plan_name);
			holder.txvAncestorName = (TextView) convertView.findViewById(R.id.txvAncestorName);
			holder.txvClassCycName = (TextView) convertView.findViewById(R.id.txvClassCycName);
			holder.txvBeginDate = (TextView) convertView.findViewById(R.id.txvBeginDate);
			holder.txvChargeUserName = (TextView) convertView.findViewById(R.id.txvChargeUserName);
			holder.txvIdx = (TextView) convertView.findViewById(R.id.txvIdx);
			holder.txvStatus = (TextView) convertView.findViewById(R.id.txvStatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		final MaintainPlanE item = (MaintainPlanE)getItem(position);
		
		if (item != null)  {
			Date beginTime = DataUtils.getDate(item.BeginDate);
			Date curTime = new Date();
			// A start date at or before the current moment is drawn red, and a later one is drawn
			// in a fixed opaque gray. The colour is set on every call because a recycled row still
			// carries the previous item's colour.
			if (beginTime.getTime() <= curTime.getTime()) {
				holder.txvBeginDate.setTextColor(Color.RED);
			} else {
				holder.txvBeginDate.setTextColor(0xff999999);
			}
			
			// The int addition runs before the string concatenation, so position 0 shows "1" and
			// position 9 shows "10".
			holder.txvIdx.setText(position + 1 + "");
			holder.txvEquipName.setText(item.EquipName);
			holder.txvEquipCode.setText(item.EquipCode);
			holder.txvAncestorName.setText(item.AncestorName);
			holder.txvClassCycName.setText(item.TypeName);
			holder.txvBeginDate.setText(DataUtils.getDateTimeFormatShort(item.BeginDate));
			holder.txvChargeUserName.setText(item.ChargeUserName);
			holder.txvLocation.setText(item.Location);
			holder.tvPlanName.setText(item.PlanName);

			// "1".equals lets a null Status fall to the else branch instead of throwing. Otherwise
			// FinishStatus "1" reads "completed normally" on green, and any other value, null
			// included, reads "completed abnormally" on gray.
			if ("1".equals(item.Status)) {
				// 新建
				holder.txvStatus.setText("新建");
			} else {
				if ("1".equals(item.FinishStatus)) {
					holder.txvStatus.setText("正常完成");
					holder.txvStatus.setBackgroundColor(context.getResources().getColor(R.color.limegreen));
				} else {
					holder.txvStatus.setText("异常完成");
					holder.txvStatus.setBackgroundColor(context.getResources().getColor(R.color.gray));
				}
			}
		}

		return convertView;
	}


	/**
	 * Holds the row's text views, looked up once per inflated row and reused through the row tag.
	 */
	private static class ViewHolder {
		public TextView txvEquipName;
		public TextView txvEquipCode;
		public TextView txvAncestorName;
		public TextView txvLocation;
		public TextView txvClassCycName;
		public TextView txvBeginDate;
		public TextView txvChargeUserName;
		public TextView tvPlanName;
		public TextView txvIdx;
		public TextView txvStatus;
	}
}
