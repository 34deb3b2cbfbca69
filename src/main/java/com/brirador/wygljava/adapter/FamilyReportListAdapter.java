/*
 * Shows family report entries in basic_list_item_family_report rows and reuses recycled views.
 * Each row reads its entry's creator, department, creation time and local-store flag.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.FamilyReport.FamilyReportListInfoE;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.List;

/**
 * Rows of family relation reports: who filed it, the department and when; a report kept on the
 * phone and not sent yet is marked 未提交.
 */
public class FamilyReportListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<FamilyReportListInfoE> infoEs;

    public FamilyReportListAdapter(Context context, List<FamilyReportListInfoE> infoEs) {
        this.inflater = LayoutInflater.from(context);
        this.infoEs = infoEs;
    }

    @Override
    public int getCount() {
        return infoEs.size();
    }

    @Override
    public Object getItem(int position) {
        return infoEs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.basic_list_item_family_report, parent, false);
        }
        // A null CreateDateTime shows an empty date instead of being formatted; any other value
        // shows as yyyy-MM-dd HH:mm.
        FamilyReportListInfoE info = infoEs.get(position);
        ((TextView) convertView.findViewById(R.id.txvName)).setText(info.CreateUserName);
        ((TextView) convertView.findViewById(R.id.txvDepartment)).setText(info.DepartmentName);
        ((TextView) convertView.findViewById(R.id.txvDate)).setText(info.CreateDateTime == null ? ""
                : DataUtils.getDateStrFormat(info.CreateDateTime, "yyyy-MM-dd HH:mm"));
        // The 未提交 mark is set both ways, since a recycled row may have shown a report that was
        // stored locally.
        convertView.findViewById(R.id.txvLocal).setVisibility(info.getIsLocalStore() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
