/*
 * Binds a list of inspection plan entities to rows of an Android list, with one row layout per
 * item. getView reuses rows through a ViewHolder cached on the row's tag, then refills every field
 * from the entity on each bind, so a reused row keeps no stale text, visibility or margin from its
 * last item. Date fields arrive as strings and pass through getFormatDate before they are shown.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.equip.InspectPlanE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;

import java.util.List;

public class EquipInspectPlanAdapter extends BaseAdapter{

	private List<InspectPlanE> list;
	private LayoutInflater INFLATER ;
	private Context context;
	/**
	 * When true, getView sets the divider's top margin on every row; when false, the margins from
	 * the layout are left untouched.
	 */
	private boolean isShowTopDivider;
	
	public EquipInspectPlanAdapter(Context context,List<InspectPlanE> list,boolean isShowTopDivider){
		this.list = list;
		INFLATER = LayoutInflater.from(context);
		this.context = context;
		this.isShowTopDivider = isShowTopDivider;
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		InspectPlanE entity = (InspectPlanE)getItem(position);
		
		ViewHolder vh;
		if(convertView == null){
			convertView = INFLATER.inflate(R.layout.basic_list_item_equip_equip,parent,false);
			vh = new ViewHolder();
			// The holder is stored under the layout id as its key, and the else branch reads it
			// back with the same key, so the two must change together.
			convertView.setTag(R.layout.basic_list_item_equip_equip, vh);
			vh.txvIdx = (TextView)convertView.findViewById(R.id.txvIdx);
			vh.txvEquipName = (TextView)convertView.findViewById(R.id.txvEquipName);
			vh.txvPlanIndex = (TextView)convertView.findViewById(R.id.txvPlanIndex);
			vh.txvPlanStatus = (TextView)convertView.findViewById(R.id.txvPlanStatus);
			vh.txvEquipCode = (TextView)convertView.findViewById(R.id.txvEquipCode);
			vh.txvProgress = (TextView)convertView.findViewById(R.id.txvProgress);
			vh.txvLocation = (TextView)convertView.findViewById(R.id.txvLocation);
			vh.txvCycDate = (TextView)convertView.findViewById(R.id.txvCycDate);
			vh.txvOpTime = (TextView)convertView.findViewById(R.id.txvOpTime);
			vh.viewTop = (View)convertView.findViewById(R.id.viewTop);
		}else{
			vh = (ViewHolder)convertView.getTag(R.layout.basic_list_item_equip_equip);
		}
		
		// The shown index is 1-based, so position 0 displays "1".
		vh.txvIdx.setText((position+1)+"");
		vh.txvEquipName.setText(entity.EquipName);
		vh.txvPlanIndex.setText("第"+entity.PlanIndex+"次");
		// PlanStatus 0 picks the first label and the orange color; any other value picks the
		// second label and grey.
		vh.txvPlanStatus.setText((entity.PlanStatus == 0)?"未巡检":"已巡检");
		vh.txvPlanStatus.setTextColor(Color.parseColor((entity.PlanStatus == 0)?"#ff6600":"#666666"));
		vh.txvEquipCode.setText(entity.EquipCode);
		// Shows completed over total, e.g. CompleteCount 3 and CheckItemCount 5 give "3/5".
		vh.txvProgress.setText(entity.CompleteCount+"/"+entity.CheckItemCount);
		vh.txvLocation.setText(entity.Location);
		vh.txvCycDate.setText(getFormatDate(entity.CycErrBeginDate,"yyyy-MM-dd")
				+"~"+getFormatDate(entity.CycErrEndDate,"yyyy-MM-dd"));
		// The start shows date and time, while the end shows only hours and minutes.
		vh.txvOpTime.setText(getFormatDate(entity.OpStartTime,"yyyy-MM-dd HH:mm")
				+"~"+getFormatDate(entity.OpEndTime,"HH:mm"));
		
		// The operation time is hidden while PlanStatus is 0, the same test that picks the status
		// text and color above.
		vh.txvOpTime.setVisibility((entity.PlanStatus == 0)?View.GONE:View.VISIBLE);
		
		if(isShowTopDivider){
			// The cast needs viewTop's parent to be a LinearLayout. Only position 0 gets a 10 dp
			// top margin and all others get 0. The margin is reset on every bind because a reused
			// row may have been position 0 before.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)vh.viewTop.getLayoutParams();
			params.setMargins(params.leftMargin, Utils.dp2px(context,
					position == 0?10f:0f)
					,params.rightMargin, params.bottomMargin);
			vh.viewTop.setLayoutParams(params);
		}
		
		vh.txvEquipName.requestLayout();
		
		return convertView;
	}
	
	/**
	 * Reads sourceDate in the pattern "yyyy-MM-dd HH:mm:ss" and rewrites it in formatType through
	 * DataUtils.getDateStrFormat.
	 */
	private String getFormatDate(String sourceDate,String formatType){
		return DataUtils.getDateStrFormat(sourceDate, "yyyy-MM-dd HH:mm:ss", formatType);
	}
	
	/**
	 * Holds the row's child views, so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder{
		public TextView txvIdx;
		public TextView txvEquipName;
		public TextView txvPlanIndex;
		public TextView txvPlanStatus;
		public TextView txvEquipCode;
		public TextView txvProgress;
		public TextView txvLocation;
		public TextView txvCycDate;
		public TextView txvOpTime;
		
		public View viewTop;
	}

}
