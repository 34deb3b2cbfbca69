/*
 * Lists a user's subordinates grouped by department, with the name on each row and a department
 * header on the row that starts each run of one department. Runs are found by comparing each
 * entry's DepartmentName with the previous entry's, so a department gets a single header only when
 * its entries are next to each other in the list. Tapping a row passes its BMatterGetMySubordinate
 * to the OnListListener.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.matter.BMatterGetMySubordinate;

import java.util.List;

public class MatterMySubordinateADapter extends BaseAdapter {



    /**
     * Department of the row just before the one being bound, taken from the list on each bind.
     */
    private String departmentStr = "";
    private LayoutInflater inflater;
    private Context context;
    private List<BMatterGetMySubordinate> list;

    /**
     * Called with the entry of the tapped row; set once in the constructor.
     */
    private OnListListener listListener;

    public MatterMySubordinateADapter(Context context, List<BMatterGetMySubordinate> list, OnListListener listListener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listListener = listListener;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so no state carries
        // over between rows and the branches below never need to undo each other.
        ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.a_matter_mysubbordinate_list_item, null);
        holder.department_text = (TextView) convertView.findViewById(R.id.department_text);
        holder.department_RL = (RelativeLayout) convertView.findViewById(R.id.department_RL);
        holder.subbordinate_RL = (RelativeLayout) convertView.findViewById(R.id.subbordinate_RL);
        holder.uncreat_plan  = (TextView) convertView.findViewById(R.id.uncreat_plan);
        holder.name  = (TextView) convertView.findViewById(R.id.name);

        convertView.setTag(holder);

        // 同一部门只在第一项显示部门标题
        departmentStr = position > 0 ? list.get(position - 1).DepartmentName : "";
        // For departments [A, A, B], position 0 compares "" with A and shows header A, position 1
        // compares A with A and hides it, and position 2 compares A with B and shows header B. The
        // previous name is read fresh from the list each time, so the result doesn't depend on the
        // order of getView calls.
        if (departmentStr.equals(list.get(position).DepartmentName)) {
            holder.department_RL.setVisibility(View.GONE);
            holder.department_text.setText(departmentStr);
        }else {
            holder.department_RL.setVisibility(View.VISIBLE);
            departmentStr = list.get(position).DepartmentName;
            holder.department_text.setText(departmentStr);
        }
        // The first row always shows its header, even when its department name is empty.
        if (position == 0) {
            holder.department_RL.setVisibility(View.VISIBLE);
        }

        // A subordinate with at least one week plan hides the not-created label and gets a gray
        // name; with 0, the layout's defaults stay.
        if (list.get(position).WeekPlanCount > 0) {
            holder.uncreat_plan.setVisibility(View.GONE);
            holder.name.setTextColor(context.getResources().getColor(R.color.gray));
        }

        holder.name.setText(list.get(position).UserName);

        // The row's entry is stored as the view's tag and read back in the click handler, so a tap
        // reports the bean bound to that view.
        holder.subbordinate_RL.setTag(list.get(position));
        holder.subbordinate_RL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listListener.onListAction((BMatterGetMySubordinate) v.getTag());

            }
        });

        return convertView;

    }

    public void update(List<BMatterGetMySubordinate> list) {
        this.list = list;
        notifyDataSetChanged();
    }



    private static class ViewHolder {

        public TextView department_text;
        public RelativeLayout department_RL;

        public RelativeLayout subbordinate_RL;
        public TextView uncreat_plan;
        public TextView name;

    }

    public interface OnListListener{
        void onListAction(BMatterGetMySubordinate data);
    }
}
