/*
 * Binds B_ParamType parameter values to 45dp selectable rows showing the value name and a check
 * mark. Arrow visibility and selection are read per item from each B_ParamType's arrowNeedShow and
 * isSelect fields rather than from adapter-wide flags. A caller therefore changes an item's fields
 * and then has the list redraw.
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

public class ListTitleSelAdapter extends BaseMyParentAdapter {

    private List<B_ParamType> items;
    private String TAG = "ListTitleSelAdapter";

    public ListTitleSelAdapter(Context context, List<B_ParamType> items, DisplayImageOptions options) {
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
            convertView = inflater.inflate(R.layout.basic_list_item_title_select_45dp, null);
            holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);
            holder.list_item_detail = (TextView) convertView.findViewById(R.id.list_item_detail);
            holder.list_item_arrow = (ImageView) convertView.findViewById(R.id.list_item_arrow);
            holder.list_item_middle_split = convertView.findViewById(R.id.list_item_middle_split);
            holder.list_item_last_split = convertView.findViewById(R.id.list_item_last_split);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The arrow slot doubles as the check mark, so an item with arrowNeedShow false hides it
        // even when isSelect is true.
        if (items.get(position).arrowNeedShow) {
            holder.list_item_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_arrow.setVisibility(View.GONE);
        }

        // An unselected item gets a transparent background, so a recycled row does not keep the
        // check mark from its previous item.
        if (items.get(position).isSelect)
            holder.list_item_arrow.setBackgroundResource(R.mipmap.customer_icon_select);
        else
            holder.list_item_arrow.setBackgroundResource(R.color.transparent);

        // The title text is the item's ParamValueName field.
        holder.list_item_title.setText(items.get(position).ParamValueName);

        // For a list of size n, only position n - 1 shows the bottom divider, and every other row
        // shows the middle one.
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

        private TextView list_item_title;
        private TextView list_item_detail;
        private ImageView list_item_arrow;
        private View list_item_middle_split;
        private View list_item_last_split;
    }
}
