/*
 * Shows building inspection faults as numbered rows with building name and code, check item,
 * remark, location, reported status and operation time. ArrayAdapter supplies count and items from
 * the list passed to the constructor. getView binds one CheckItemInspectE into a ViewHolder cached
 * on the row. An optional top margin on the first row is driven by isShowTopDivider.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.equipBuild.CheckItemInspectE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;

import java.util.List;

public class BuildInspectBugAdapter extends ArrayAdapter<CheckItemInspectE> {
    /**
     * Same list instance handed to the ArrayAdapter superclass; getView reads items through
     * getItem rather than this field.
     */
    List<CheckItemInspectE> list;
    private LayoutInflater INFLATER;
    Context context;
    /**
     * When true, the first row gets a 10dp top margin on viewTop and all other rows none.
     */
    private boolean isShowTopDivider;
    public BuildInspectBugAdapter(Context context, List<CheckItemInspectE> mlist, boolean isShowTopDivider) {
        super(context, 0, mlist);
        this.list = mlist;
        this.INFLATER = LayoutInflater.from(context);
        this.context = context;
        this.isShowTopDivider = isShowTopDivider;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckItemInspectE equipE = getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = INFLATER.inflate(R.layout.basic_list_item_equip_bug,parent, false);
            
            holder = new ViewHolder();
            // The holder is stored under the layout resource id as tag key and read back with the
            // same key in the else branch.
            convertView.setTag(R.layout.basic_list_item_equip_bug,holder);
            holder.txvIdx = (TextView) convertView.findViewById(R.id.txvIdx);
            holder.txvEquipName = (TextView) convertView.findViewById(R.id.txvEquipName);
            holder.txvIsReport = (TextView) convertView.findViewById(R.id.txvIsReport);
            holder.txvItemName = (TextView) convertView.findViewById(R.id.txvItemName);
            holder.txvEquipCode = (TextView) convertView.findViewById(R.id.txvEquipCode);
            holder.txvItemRemark = (TextView) convertView.findViewById(R.id.txvItemRemark);
            holder.txvLocation = (TextView) convertView.findViewById(R.id.txvLocation);
            holder.txvOpDate = (TextView) convertView.findViewById(R.id.txvOpDate);
            
            holder.viewTop = convertView.findViewById(R.id.viewTop);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_equip_bug);
        }
        
        // Index is one-based for display: position 0 shows "1".
        holder.txvIdx.setText((position + 1) + "");
        holder.txvEquipName.setText(equipE.BuildName);
        // Only IsReport equal to 1 counts as reported and is shown in grey; any other value,
        // including 0, shows as not reported in orange.
        if (equipE.IsReport==1)
        {
            holder.txvIsReport.setText("已报修");
            holder.txvIsReport.setTextColor(Color.parseColor("#666666"));
        }
        else
        {
            holder.txvIsReport.setText("未报修");
            holder.txvIsReport.setTextColor(Color.parseColor("#ff6600"));
        }
        holder.txvItemName.setText(equipE.ItemName);
        holder.txvEquipCode.setText(equipE.BuildCode);
        holder.txvItemRemark.setText(equipE.ItemRemark);
        holder.txvLocation.setText(equipE.Location);
        // OpDate is parsed with a seconds pattern and shown without seconds, so a time part of
        // "14:05:30" appears as "14:05".
        holder.txvOpDate.setText(DataUtils.getDateStrFormat(equipE.OpDate,"yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm"));

        if (isShowTopDivider){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.viewTop.getLayoutParams();
            // The margin is set on every bind, not only for position 0, so a recycled first-row
            // view does not keep its 10dp gap at a later position; only the top margin changes,
            // converted from dp to pixels.
            lp.setMargins(lp.leftMargin, Utils.dp2px(context, position == 0 ? 10.0F : 0.0F), lp.rightMargin, lp.bottomMargin);
            holder.viewTop.setLayoutParams(lp);
        }

        return convertView;
    }

    private class ViewHolder {
        public TextView txvIdx;
        public TextView txvEquipName;
        public TextView txvIsReport;
        public TextView txvItemName;
        public TextView txvEquipCode;
        public TextView txvItemRemark;
        public TextView txvLocation;
        public TextView txvOpDate;
        public View viewTop;
    }
}
