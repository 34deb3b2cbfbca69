/*
 * Provides a one-row adapter whose only item is a fixed message that no records match. The row is
 * stretched to at least the height the list had when the row was first inflated.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;

import java.util.Arrays;

public class ListEmptyAdapter extends ArrayAdapter<String> {
    private LayoutInflater INFLATER;
    private Context context;

    public ListEmptyAdapter(Context context) {
        // Arrays.asList gives a fixed-size list, so add or remove through this adapter would throw
        // UnsupportedOperationException.
        super(context, 0, Arrays.asList("无符合条件的数据记录"));
        INFLATER = LayoutInflater.from(context);
        this.context = context;
    }

    private class ViewHolder {
        public TextView txvRemark;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String item = getItem(position);

        ViewHolder viewHolder;
        // The minimum height is set only when a row is first inflated, so a recycled row keeps the
        // parent height from that moment.
        if (convertView == null) {
            convertView = INFLATER.inflate(R.layout.basic_list_item_empty, parent, false);

            viewHolder = new ViewHolder();
            // The holder is tagged under the layout id, and the else branch must read it with the
            // same key.
            convertView.setTag(R.layout.basic_list_item_empty, viewHolder);

            viewHolder.txvRemark = (TextView) convertView.findViewById(R.id.txvRemark);

            // 项目无数据提示 动态处理高度为列表高度
            convertView.setMinimumHeight(parent.getHeight());
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_empty);
        }

        viewHolder.txvRemark.setText(item);

        return convertView;
    }
}
