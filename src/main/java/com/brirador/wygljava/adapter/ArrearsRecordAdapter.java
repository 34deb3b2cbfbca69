/*
 * Shows the history of 催缴 actions as numbered rows, each with stage, result, refusal reason,
 * detail, person and time behind fixed Chinese labels. setArrearsRecordAdapter supplies the list
 * and creates the inflater, so it must be called before the adapter is attached. getView recycles
 * rows through a ViewHolder kept in the row's tag and fills each field from the record at that
 * position.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.arrears.ArrearsRecordDataWithMaterial;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class ArrearsRecordAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts as an empty list so getCount returns 0 until setArrearsRecordAdapter replaces it with
     * the caller's list.
     */
    private List<ArrearsRecordDataWithMaterial> arrearsRecordData = new ArrayList<ArrearsRecordDataWithMaterial>();

    /**
     * Keeps the given list by reference and returns this so the call can be chained into
     * setAdapter.
     */
    public ArrearsRecordAdapter setArrearsRecordAdapter(Context context, List<ArrearsRecordDataWithMaterial> arrearsRecordData) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.arrearsRecordData = arrearsRecordData;
        return this;
    }


    @Override
    public int getCount() {
        return arrearsRecordData.size();
    }

    @Override
    public Object getItem(int position) {
        return arrearsRecordData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_arrears_record, parent, false);
            // The holder is tagged before its fields are filled, which is harmless because the
            // same object is filled right after.
            convertView.setTag(holder);

            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_arrears_stage = (TextView) convertView.findViewById(R.id.tv_arrears_stage);
            holder.tv_arrears_result = (TextView) convertView.findViewById(R.id.tv_arrears_result);
            holder.tv_refuse_reason = (TextView) convertView.findViewById(R.id.tv_refuse_reason);
            holder.tv_detail_desc = (TextView) convertView.findViewById(R.id.tv_detail_desc);
            holder.tv_arrears_person = (TextView) convertView.findViewById(R.id.tv_arrears_person);
            holder.tv_arrears_date = (TextView) convertView.findViewById(R.id.tv_arrears_date);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are filled only when the list has entries; otherwise the recycled view keeps
        // whatever text it had.
        if (arrearsRecordData.size() > 0 && arrearsRecordData != null) {
            // Numbering is 1-based for display, so position 0 shows "1".
            holder.tv_num.setText(position + 1 + "");
            holder.tv_arrears_stage.setText("催缴阶段：" + arrearsRecordData.get(position).ProgressStatusName);
            holder.tv_arrears_result.setText("催缴结果：" + arrearsRecordData.get(position).ReminderResultName);
            holder.tv_refuse_reason.setText("拒缴原因：" + arrearsRecordData.get(position).RejectReasonTypeName);
            holder.tv_detail_desc.setText("详细描述：" + arrearsRecordData.get(position).DetailReason);
            holder.tv_arrears_person.setText("催缴人：" + arrearsRecordData.get(position).UserName);
            // The raw OperatorDate is formatted by DataUtils.getDateTimeFormatNormal before the
            // label is added.
            holder.tv_arrears_date.setText("催缴时间：" + DataUtils.getDateTimeFormatNormal(arrearsRecordData.get(position).OperatorDate));
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView tv_num;
        public TextView tv_arrears_stage;
        public TextView tv_arrears_result;
        public TextView tv_refuse_reason;
        public TextView tv_detail_desc;
        public TextView tv_arrears_person;
        public TextView tv_arrears_date;
    }
}
