/*
 * Binds WeekPlanE week-plan items to recycled rows that show the topic, a completion percentage
 * and a status icon picked from a fixed table by the item's Status.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.matter.WeekPlanE;

import java.util.List;

public class MatterMyWeekPlanADapter extends BaseAdapter {



    private LayoutInflater inflater;
    private Context context;
    private List<WeekPlanE> list;


    public MatterMyWeekPlanADapter(Context context, List<WeekPlanE> list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }


    // 按 Status（从1开始）取对应的状态图标
    private int[] pic = {R.drawable.new_1,R.drawable.continue_2,R.drawable.insert_3,R.drawable.complete_4,
     R.drawable.pause_5,R.drawable.delete_6,R.drawable.delay_7,R.drawable.other_8,};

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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.a_matter_weekplan_list_item, null);
            holder.img_type = (ImageView) convertView.findViewById(R.id.img_type);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.percentRate = (TextView) convertView.findViewById(R.id.percentRate);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WeekPlanE bean = list.get(position);
        // A null or empty PercentRate shows nothing, and "80" shows "80%"; both branches set the
        // text, so a recycled row is cleared.
        if (bean.PercentRate != null && !bean.PercentRate.equals("")) {
            holder.percentRate.setText(bean.PercentRate+"%");
        }else {
            holder.percentRate.setText("");
        }
        // Status values below 1, including 0 and negatives, are raised to 1 and written back into
        // the bean itself. Such an item shows the first icon and keeps Status 1 afterwards.
        if (bean.Status < 1) {
            bean.Status = 1;
        }
        // Status is 1-based against the eight-entry table: Status 1 maps to pic[0] and Status 8 to
        // pic[7].
        holder.img_type.setImageDrawable(context.getResources().getDrawable(pic[bean.Status - 1]));

        // Topic is set on every bind, so a recycled row always shows the current item's title.
        holder.title.setText(bean.Topic);
        return convertView;
    }

    private static class ViewHolder {
        public ImageView img_type;
        public TextView title;
        public TextView percentRate;

    }
}
