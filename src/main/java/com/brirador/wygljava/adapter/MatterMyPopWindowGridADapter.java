/*
 * Fills a twelve-cell grid with the month labels 1月 to 12月 and shows a marker image on the one
 * cell whose index equals posShow, which is fixed when the adapter is built.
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

public class MatterMyPopWindowGridADapter extends BaseAdapter {


    private LayoutInflater inflater;
    private Context context;
    /**
     * A 0-based month index: 0 marks 1月 and 11 marks 12月, and a value outside 0 to 11, such as -1,
     * marks no cell. There is no setter, so a different month needs a new adapter.
     */
    private int posShow;

    public MatterMyPopWindowGridADapter(Context context,  int posShow) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.posShow = posShow;
    }

    String[] months = {"1月", "2月", "3月", "4月", "5月", "6月","7月", "8月", "9月", "10月", "11月", "12月"};
    @Override
    public int getCount() {
        return months.length;
    }

    @Override
    public Object getItem(int position) {
        return months[position];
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
            convertView = inflater.inflate(R.layout.a_matter_weekplan_pop_window_grid_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.text = (TextView) convertView.findViewById(R.id.text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the marker, so a recycled cell never keeps it; with posShow 2 only the
        // third cell, 3月, shows the image.
        if (position == posShow) {
            holder.img.setVisibility(View.VISIBLE);
        }else {
            holder.img.setVisibility(View.GONE);
        }

        holder.text.setText(months[position]);

        return convertView;
    }

    private static class ViewHolder {
        public ImageView img;
        public TextView text;
    }
}
