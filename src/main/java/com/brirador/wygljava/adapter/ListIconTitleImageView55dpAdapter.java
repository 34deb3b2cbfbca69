/*
 * Binds a list of ListIconTitleObject items to rows that show an icon, a title, an optional arrow
 * and a divider. getView inflates the row layout only when no recycled view is offered, caches its
 * children in a ViewHolder kept as the view's tag, and then refreshes every visible part from the
 * item at that position. The two public flags are read on every getView call, so they are set
 * before the list draws, or followed by notifyDataSetChanged. The inflater, context, image options
 * and image loader are fields inherited from the parent adapter.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.domain.ListIconTitleObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ListIconTitleImageView55dpAdapter extends BaseMyParentAdapter {

    private List<ListIconTitleObject> items;
    private String TAG = "ListIconTitleParentAdapter";

    /**
     * When true, the icon is the drawable resource id from getIcon. When false, it is loaded from
     * getIconUrl through the image loader with the options given to the constructor.
     */
    public boolean iconComeFromNative = false;

    public boolean arrowNeedShow = false;

    public ListIconTitleImageView55dpAdapter(Context context, List<ListIconTitleObject> items, DisplayImageOptions options) {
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
        // A null convertView means there is no row to recycle, so a new one is inflated. Its child
        // lookups are done once and stored in the tag for later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.basic_list_item_icon_title_imageview55dp, null);
            holder.list_item_icon = (ImageView) convertView.findViewById(R.id.list_item_icon);
            holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);
            holder.list_item_arrow = (ImageView) convertView.findViewById(R.id.list_item_arrow);
            holder.list_item_middle_split = convertView.findViewById(R.id.list_item_middle_split);
            holder.list_item_last_split = convertView.findViewById(R.id.list_item_last_split);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (iconComeFromNative)
            holder.list_item_icon.setBackgroundResource(items.get(position).getIcon());
        else
            imageLoader.displayImage(items.get(position).getIconUrl(), holder.list_item_icon, imageOptions);

        // Both branches set visibility because a recycled row keeps whatever its previous position
        // left there.
        if (arrowNeedShow) {
            holder.list_item_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_arrow.setVisibility(View.GONE);
        }

        holder.list_item_title.setText(items.get(position).getTitle());

        // Only the last row swaps the middle divider for the bottom one. For 3 items, position 2
        // shows last_split, and positions 0 and 1 show middle_split.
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

        private ImageView list_item_icon;
        private TextView list_item_title;
        private ImageView list_item_arrow;
        private View list_item_middle_split;
        private View list_item_last_split;
    }
}
