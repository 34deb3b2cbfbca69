/*
 * Shows a list of strings as drop-down rows with one row highlighted. setCheckItem stores the
 * selected position and redraws. fillValue gives that row the tip text and background colours, and
 * gives the others the common colour and click selector. It also shows a top separator on the
 * first row, a bottom one on the last and a middle one everywhere else. Row views are bound once
 * through the ButterKnife-annotated ViewHolder and reused through the view tag.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirador.wygljava.R;

import java.util.List;

public class ListDropDownAdapter extends BaseAdapter {
    private List<String> list;
    /**
     * Starts at 0, so the first row is highlighted until setCheckItem is called. A value of -1
     * skips every colour and separator update in fillValue, so rows keep whatever state they had.
     */
    private int checkItemPosition = 0; // 选中位置
    private Context context;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Yields null for every position, so the strings are reachable only through the list
        // supplied to the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;

        if (convertView != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            // Inflated with a null parent, so the root's XML layout params are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.basic_drop_down_list_default_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        fillValue(position, holder);
        return view;
    }

    private void fillValue(int position, ViewHolder holder) {
        holder.drop_down_item_text.setText(list.get(position));
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                holder.drop_down_item_text.setTextColor(context.getResources().getColor(R.color.text_common_tip_color));
                holder.drop_down_item_text.setBackgroundResource(R.color.bg_common_tip_select_color);
            } else {
                holder.drop_down_item_text.setTextColor(context.getResources().getColor(R.color.text_common_common_color));
                holder.drop_down_item_text.setBackgroundResource(R.drawable.all_click_with_bg_selector);
            }

            if(position == 0){
                holder.drop_down_item_text_first_split.setVisibility(View.VISIBLE);
            }else{
                holder.drop_down_item_text_first_split.setVisibility(View.GONE);
            }

            // In a one-item list, position 0 is both first and last, so it shows the top and
            // bottom separators and no middle one.
            if(position == list.size() - 1){
                holder.drop_down_item_text_last_split.setVisibility(View.VISIBLE);
                holder.drop_down_item_text_middle_split.setVisibility(View.GONE);
            }else{
                holder.drop_down_item_text_last_split.setVisibility(View.GONE);
                holder.drop_down_item_text_middle_split.setVisibility(View.VISIBLE);
            }

        }
    }

    static class ViewHolder {
        @BindView(R.id.drop_down_item_text_first_split)
        View drop_down_item_text_first_split;
        @BindView(R.id.drop_down_item_text)
        TextView drop_down_item_text;
        @BindView(R.id.drop_down_item_text_middle_split)
        View drop_down_item_text_middle_split;
        @BindView(R.id.drop_down_item_text_last_split)
        View drop_down_item_text_last_split;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
