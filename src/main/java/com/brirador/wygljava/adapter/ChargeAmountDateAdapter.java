/*
 * Shows the period names as plain TextViews built in code, each colored by whether its position
 * equals selectPosition. On a tap the owner calls setSelectPosition, which redraws the grid so
 * only the new position is highlighted.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Grid of period names (e.g. 本月 / 本年) for the charge amount: the selected one is highlighted.
 */
public class ChargeAmountDateAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> dates;
    /**
     * Index into dates of the highlighted cell; a value outside the list highlights none.
     */
    private int selectPosition;

    public ChargeAmountDateAdapter(Context context, List<String> dates, int selectPosition) {
        this.context = context;
        this.dates = dates;
        this.selectPosition = selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        // Gravity, size and padding are set only on a new view. A recycled one keeps them, so only
        // its text and colors are reset below.
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // 6 dp converted to pixels, so at density 2.0 the padding is 12 px.
            int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(pad, pad, pad, pad);
        }
        boolean selected = position == selectPosition;
        textView.setText(dates.get(position));
        textView.setTextColor(selected ? Color.WHITE : Color.parseColor("#666666"));
        textView.setBackgroundColor(selected ? Color.parseColor("#008bec") : Color.parseColor("#f2f2f2"));
        return textView;
    }
}
