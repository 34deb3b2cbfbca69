/*
 * Binds BMatterNewsQueryList entries to recycled news rows that show author, title and date, plus
 * marks for pinned, unread and read-count state. Each bind sets every optional mark in both
 * branches, so a recycled row never shows the previous entry's state. update replaces the backing
 * list and redraws.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.matter.BMatterNewsQueryList;

import java.util.List;

public class MatterListuQeryAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private Context context;
    private List<BMatterNewsQueryList> list;


    public MatterListuQeryAdapter(Context context, List<BMatterNewsQueryList> list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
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
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.a_matter_querylist_item, null);
            holder.unread = convertView.findViewById(R.id.unread);
            holder.CreateUserName = convertView.findViewById(R.id.CreateUserName);
            holder.tv_istop = convertView.findViewById(R.id.tv_istop);
            holder.tv_read_num = convertView.findViewById(R.id.tv_read_num);
            holder.Title = convertView.findViewById(R.id.Title);
            holder.date = convertView.findViewById(R.id.date);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BMatterNewsQueryList bean = list.get(position);

        // A TopPoint of 1 means pinned: bold title plus the top tag; any other value gives a
        // normal title with the tag hidden.
        if (bean.TopPoint == 1) {
            holder.Title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tv_istop.setVisibility(View.VISIBLE);
        } else {
            holder.Title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tv_istop.setVisibility(View.GONE);
        }

        // An IsRead of 0 shows the unread dot; any other value hides it.
        if (list.get(position).IsRead == 0) {
            holder.unread.setVisibility(View.VISIBLE);
        } else {
            holder.unread.setVisibility(View.GONE);
        }


        // Hits of 12 shows "· 12人已读"; a count of 0 or less hides the label rather than showing
        // zero.
        if (bean.Hits > 0) {
            holder.tv_read_num.setVisibility(View.VISIBLE);
            holder.tv_read_num.setText("· "+bean.Hits+"人已读");
        }else {
            holder.tv_read_num.setVisibility(View.GONE);
        }

        // A null author name is shown as an empty string, so the recycled TextView is cleared
        // instead of keeping the old name.
        holder.CreateUserName.setText(bean.CreateUserName == null ? "" : bean.CreateUserName);
        holder.Title.setText(list.get(position).Title);
        holder.date.setText(list.get(position).CreateDateTimeDisplayStr.trim());

        return convertView;



    }


    /**
     * Replaces the list reference and redraws all rows from it.
     */
    public void update(List<BMatterNewsQueryList> list, List<String> listDate) {
        this.list = list;
        notifyDataSetChanged();
    }



    private static class ViewHolder {

        public View unread;
        public TextView CreateUserName;
        public TextView tv_istop;
        public TextView tv_read_num;
        public TextView Title;
        public TextView date;


    }
}
