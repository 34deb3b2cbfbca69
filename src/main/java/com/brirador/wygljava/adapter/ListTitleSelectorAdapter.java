/*
 * Binds a list of B_ParamType entries to 45dp rows that show each entry's ParamValueName, an
 * optional trailing arrow image, a check icon on one selected row, and a divider that changes on
 * the last row. Callers mark the selection with setSelectItem, which redraws every visible row.
 * Row clicks are left to the parent list.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.B_ParamType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ListTitleSelectorAdapter extends BaseMyParentAdapter {

    private String TAG = "ListTitleDetail45dpAdapter";


    private List<B_ParamType> items;

    /**
     * Read on every getView, so a change shows only after the list redraws, for example after
     * setSelectItem.
     */
    public boolean arrowNeedShow = true;

    /**
     * Position of the row that gets the check icon; -1, the starting value, means no row is
     * selected.
     */
    private int selectItem = -1;


    public ListTitleSelectorAdapter(Context context, List<B_ParamType> items, DisplayImageOptions imageOptions) {

        // context, imageOptions and inflater are inherited fields; inflater must be set here
        // because getView inflates each new row with it.
        this.context = context;
        this.items = items;
        this.imageOptions = imageOptions;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A new view and holder are built only when no convertView is passed; otherwise the holder
        // cached in the view's tag is reused, so every state below is reset on each bind.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.basic_list_item_title_select_45dp, null);

            holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);
            holder.list_item_detail = (TextView) convertView.findViewById(R.id.list_item_detail);
            holder.list_item_arrow = (ImageView) convertView.findViewById(R.id.list_item_arrow);

            holder.list_item_middle_split = (View) convertView.findViewById(R.id.list_item_middle_split);
            holder.list_item_last_split = (View) convertView.findViewById(R.id.list_item_last_split);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (arrowNeedShow) {
            holder.list_item_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_arrow.setVisibility(View.GONE);
        }
        // The arrow ImageView doubles as the check mark: with selectItem 3, only position 3 gets
        // the select icon, and every other row gets a transparent background, which also clears a
        // check left on a recycled view.
        if (selectItem != -1 && position == selectItem) {
            holder.list_item_arrow.setBackgroundResource(R.mipmap.customer_icon_select);
        } else {
            holder.list_item_arrow.setBackgroundResource(R.color.transparent);
        }


        holder.list_item_title.setText(items.get(position).ParamValueName);

        // With 5 items, only position 4 swaps the short middle divider for the long last one; both
        // branches set both dividers so a recycled row doesn't keep the wrong one.
        if (position == items.size() - 1) {
            //          如果是最后一项，隐藏中间的分割线，显示最后一条长的分割线
            holder.list_item_middle_split.setVisibility(View.GONE);
            holder.list_item_last_split.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_middle_split.setVisibility(View.VISIBLE);
            holder.list_item_last_split.setVisibility(View.GONE);
        }

        // 点击事件使用父列表的点击事件。
        return convertView;
    }

    private static class ViewHolder {
        private ImageView list_item_arrow;
        private TextView list_item_detail;
        private TextView list_item_title;

        private View list_item_middle_split;
        private View list_item_last_split;
    }


}
