/*
 * Binds ListTitleDetail45dpObject items to 45dp rows showing a title, a detail text, an optional
 * arrow and a divider. getView caches child views in a ViewHolder tag and resets arrow visibility,
 * background and dividers on each bind, so recycled rows carry nothing over. The two public flags
 * apply to every row and are read at bind time.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.domain.ListTitleDetail45dpObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ListTitleDetail45dpAdapter extends BaseMyParentAdapter {

    private List<ListTitleDetail45dpObject> items;
    private String TAG = "ListTitleDetail45dpAdapter";

    public boolean arrowNeedShow = true;
    /**
     * Chooses only the row background: the click selector when true, plain white when false. Click
     * listeners are neither set nor removed in this class.
     */
    public boolean isEnableClick = true;

    public ListTitleDetail45dpAdapter(Context context, List<ListTitleDetail45dpObject> items, DisplayImageOptions options) {
        this.context = context;
        this.items = items;
        this.imageOptions = options;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.basic_list_item_title_detail_45dp, null);
            holder.list_item_lay = (RelativeLayout) convertView.findViewById(R.id.list_item_lay);
            holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);
            holder.list_item_detail = (TextView) convertView.findViewById(R.id.list_item_detail);
            holder.list_item_arrow = (ImageView) convertView.findViewById(R.id.list_item_arrow);
            holder.list_item_middle_split = convertView.findViewById(R.id.list_item_middle_split);
            holder.list_item_last_split = convertView.findViewById(R.id.list_item_last_split);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both visibility states are set explicitly because the row view may be reused from
        // another position.
        if (arrowNeedShow) {
            holder.list_item_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_arrow.setVisibility(View.GONE);
        }

        // Title and detail are read from the item at this position on each bind, so edits to the
        // list show after the list redraws.
        holder.list_item_title.setText(items.get(position).getTitle());
        holder.list_item_detail.setText(items.get(position).getDetail());


        if (isEnableClick)
            holder.list_item_lay.setBackgroundResource(R.drawable.all_click_with_bg_selector);
        else
            holder.list_item_lay.setBackgroundResource(R.color.white);

        // The last row swaps to the bottom divider. With a single item, position 0 is also the
        // last, so it shows only last_split.
        if (position == items.size() - 1) {
            holder.list_item_middle_split.setVisibility(View.GONE);
            holder.list_item_last_split.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_middle_split.setVisibility(View.VISIBLE);
            holder.list_item_last_split.setVisibility(View.GONE);
        }

        return convertView;
    }


    private static class ViewHolder {

        private RelativeLayout list_item_lay;
        private TextView list_item_title;
        private TextView list_item_detail;
        private ImageView list_item_arrow;
        private View list_item_middle_split;
        private View list_item_last_split;
    }
}
