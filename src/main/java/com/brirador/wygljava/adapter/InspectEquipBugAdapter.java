/*
 * Binds CheckItemInspectE records to basic_list_item_equip_bug rows through ArrayAdapter, which
 * owns the item list and supplies getItem. Each row shows a one-based index and the equipment and
 * item fields. It also shows a repair-status label coloured by IsReport and an operation time
 * reformatted to minutes. The holder is kept under a keyed tag, so recycled rows skip the view
 * lookups.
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
import com.brirador.wygljava.agent.data.entity.equip.CheckItemInspectE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;

import java.util.List;

/**
 * Lists equipment check items with their repair status, location and operation date. The flag
 * passed in showTopDivider controls whether the first row gets a top margin.
 */
public class InspectEquipBugAdapter extends ArrayAdapter<CheckItemInspectE> {

    private LayoutInflater INFLATER;
    private boolean isShowTopDivider;
    Context act;

    List<CheckItemInspectE> lst;

    public InspectEquipBugAdapter(Context context, List<CheckItemInspectE> objects, boolean showTopDivider) {
        // Resource id 0 is passed because getView inflates its own layout, so ArrayAdapter's
        // default single-text-view inflation never runs.
        super(context, 0, objects);
        lst = objects;
        INFLATER = LayoutInflater.from(context);

        act = context;

        isShowTopDivider = showTopDivider;
    }

    private class ViewHolder {
        public TextView txvIdx, txvEquipName, txvIsReport, txvItemName, txvEquipCode, txvItemRemark, txvLocation, txvOpDate;
        public View viewTop;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CheckItemInspectE item = getItem(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row take its layout params from the
            // parent without adding it to the parent.
            convertView = INFLATER.inflate(R.layout.basic_list_item_equip_bug, parent, false);

            viewHolder = new ViewHolder();
            // The holder is stored under the layout id as key, not as the plain tag. The else
            // branch must read it back with the same key, or getTag returns null.
            convertView.setTag(R.layout.basic_list_item_equip_bug, viewHolder);

            viewHolder.txvIdx = (TextView) convertView.findViewById(R.id.txvIdx);

            viewHolder.txvEquipName = (TextView) convertView.findViewById(R.id.txvEquipName);

            viewHolder.txvIsReport = (TextView) convertView.findViewById(R.id.txvIsReport);
            viewHolder.txvItemName = (TextView) convertView.findViewById(R.id.txvItemName);
            viewHolder.txvEquipCode = (TextView) convertView.findViewById(R.id.txvEquipCode);
            viewHolder.txvItemRemark = (TextView) convertView.findViewById(R.id.txvItemRemark);
            viewHolder.txvLocation = (TextView) convertView.findViewById(R.id.txvLocation);
            viewHolder.txvOpDate = (TextView) convertView.findViewById(R.id.txvOpDate);

            viewHolder.viewTop = (View) convertView.findViewById(R.id.viewTop);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_equip_bug);
        }

        // The index is one-based, so position 0 shows "1" and position 4 shows "5".
        viewHolder.txvIdx.setText("" + (position + 1));
        viewHolder.txvEquipName.setText(item.EquipName);

        // Only IsReport equal to 1 counts as reported, shown in grey. Every other value, 0 or
        // anything else, gets the orange unreported label.
        if (item.IsReport == 1) {
            viewHolder.txvIsReport.setText("已报修");
            viewHolder.txvIsReport.setTextColor(Color.parseColor("#666666"));
        } else {
            viewHolder.txvIsReport.setText("未报修");
            viewHolder.txvIsReport.setTextColor(Color.parseColor("#ff6600"));
        }

        viewHolder.txvItemName.setText(item.ItemContent);
        viewHolder.txvEquipCode.setText(item.EquipCode);
        viewHolder.txvItemRemark.setText(item.ItemRemark);
        viewHolder.txvLocation.setText(item.Location);

        // DataUtils.getDateStrFormat receives the input pattern with seconds and an output pattern
        // that ends at minutes.
        viewHolder.txvOpDate.setText(DataUtils.getDateStrFormat(item.OpDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));

        // The margin is touched only when the flag is set. Position 0 gets a 10dp top margin on
        // viewTop and every other position gets 0, which also resets recycled rows that were once
        // first. viewTop's params must be LinearLayout.LayoutParams for the cast to succeed.
        if (isShowTopDivider) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.viewTop.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, Utils.dp2px(act, position == 0 ? 10f : 0f), layoutParams.rightMargin,
                    layoutParams.bottomMargin);
            viewHolder.viewTop.setLayoutParams(layoutParams);
        }

        return convertView;
    }
}
