/*
 * Lists building inspection plans as numbered rows showing building name and code, plan round,
 * status, completed-item progress, location, cycle date range and the actual inspection time.
 * getView pulls each InspectPlanE from the list given to the constructor and writes it into a
 * ViewHolder cached on the row. getFormatDate turns the source timestamps into shorter display
 * forms. Rows for uninspected plans hide the inspection time.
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
import com.brirador.wygljava.agent.data.entity.equipBuild.InspectPlanE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;

import java.util.List;

public class BuildInspectPlanAdapter extends BaseAdapter {
    /**
     * Held by reference and read directly by getCount and getItem, so changes to the caller's list
     * need notifyDataSetChanged to show.
     */
    private List<InspectPlanE> list;
    private LayoutInflater INFLATER;
    private Context context;
    private boolean isShowTopDivider;
    public BuildInspectPlanAdapter(Context context, List<InspectPlanE> mlist, boolean isShowTopDivider) {
        this.list = mlist;
        this.INFLATER = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem returns Object, hence the cast back to the plan type.
        InspectPlanE equipE = (InspectPlanE) this.getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = INFLATER.inflate(R.layout.basic_list_item_equip_equip,parent, false);
            
            holder = new ViewHolder();
            // The holder is tagged under the layout id key, matching the lookup in the else
            // branch.
            convertView.setTag(R.layout.basic_list_item_equip_equip,holder);
            holder.txvIdx = (TextView) convertView.findViewById(R.id.txvIdx);
            holder.txvEquipName = (TextView) convertView.findViewById(R.id.txvEquipName);
            holder.txvPlanIndex = (TextView) convertView.findViewById(R.id.txvPlanIndex);
            holder.txvPlanStatus = (TextView) convertView.findViewById(R.id.txvPlanStatus);
            holder.txvEquipCode = (TextView) convertView.findViewById(R.id.txvEquipCode);
            holder.txvProgress = (TextView) convertView.findViewById(R.id.txvProgress);
            holder.txvLocation = (TextView) convertView.findViewById(R.id.txvLocation);
            holder.txvCycDate = (TextView) convertView.findViewById(R.id.txvCycDate);
            holder.txvOpTime = (TextView) convertView.findViewById(R.id.txvOpTime);
            
            holder.viewTop = convertView.findViewById(R.id.viewTop);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_equip_equip);
        }
        
        holder.txvIdx.setText((position + 1) + "");
        holder.txvEquipName.setText(equipE.BuildName);
        // The round number is wrapped as 第N次, so PlanIndex 3 shows 第3次.
        holder.txvPlanIndex.setText("第" + equipE.PlanIndex + "次" );
        // PlanStatus 0 means not yet inspected and shows orange; every other value is treated as
        // inspected and shows grey.
        holder.txvPlanStatus.setText( equipE.PlanStatus == 0 ? "未巡检" :"已巡检");
        holder.txvPlanStatus.setTextColor(Color.parseColor(equipE.PlanStatus == 0 ? "#ff6600" :"#666666"));
        holder.txvEquipCode.setText(equipE.BuildCode);
        // Progress reads completed over total check items, so 4 of 12 shows "4/12".
        holder.txvProgress.setText(equipE.CompleteCount + "/" + equipE.CheckItemCount);
        holder.txvLocation.setText(equipE.Location);
        holder.txvCycDate.setText( getFormatDate(equipE.CycErrBeginDate, "yyyy-MM-dd") 
                + "~" + getFormatDate(equipE.CycErrEndDate, "yyyy-MM-dd"));
        // The start shows date, hour and minute, while the end shows only hour and minute.
        holder.txvOpTime.setText( getFormatDate(equipE.OpStartTime, "yyyy-MM-dd HH:mm")
                + "~" + getFormatDate(equipE.OpEndTime, "HH:mm"));
        // Visibility is set in both directions so recycled rows do not keep the previous plan's
        // state.
        holder.txvOpTime.setVisibility(equipE.PlanStatus == 0 ? View.GONE: View.VISIBLE);

        if (isShowTopDivider){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.viewTop.getLayoutParams();
            lp.setMargins(lp.leftMargin, Utils.dp2px(context, position == 0 ? 10.0F : 0.0F), lp.rightMargin, lp.bottomMargin);
            holder.viewTop.setLayoutParams(lp);
        }
        holder. txvEquipName.requestLayout();
        return convertView;
    }

    /**
     * All source timestamps are parsed with the full "yyyy-MM-dd HH:mm:ss" pattern; formatStr
     * picks which part is shown.
     */
    private String getFormatDate(String dateStr, String formatStr)
    {
        return DataUtils.getDateStrFormat(dateStr, "yyyy-MM-dd HH:mm:ss", formatStr);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position itself, so ids change when rows move.
        return position;
    }

    private class ViewHolder {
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
