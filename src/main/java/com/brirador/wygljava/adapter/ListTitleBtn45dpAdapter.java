/*
 * Binds ListTitleBtn45dpObject items to 45dp rows with an optional icon, a title, a selection
 * image in the arrow slot, and a row background that marks selection. Selection comes from two
 * sources: each item's own isSelect flag, and the single index in selectItem. selectItem is set
 * through setSelectItem, which also redraws the list. The public flags choose icon visibility and
 * source, arrow visibility, title style, and whether selectItem also drives the selection image.
 * They are read on every getView call.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.domain.ListTitleBtn45dpObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ListTitleBtn45dpAdapter extends BaseMyParentAdapter {

    private List<ListTitleBtn45dpObject> items;
    private String TAG = "ListIconTitle45dpAdapter";

    public boolean isShowIcon = false;
    public boolean iconComeFromNative = false;
    public boolean arrowNeedShow = true;
    public boolean isTitleGray = false;
    /**
     * Index of the highlighted row, or -1 for none. Changed only through setSelectItem, which
     * calls notifyDataSetChanged so visible rows rebind.
     */
    private int selectItem = -1;
    /**
     * In radio mode the selection image also follows selectItem. Otherwise only the item's
     * isSelect flag picks it. The row background follows both sources in either mode.
     */
    public boolean isRadio = false;

    public ListTitleBtn45dpAdapter(Context context, List<ListTitleBtn45dpObject> items, DisplayImageOptions options) {
        this.context = context;
        this.items = items;
        this.imageOptions = options;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.basic_list_item_title_btn_45dp, null);
            holder.list_item_lay = (LinearLayout) convertView.findViewById(R.id.list_item_lay);
            holder.list_item_icon = (ImageView) convertView.findViewById(R.id.list_item_icon);
            holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);
            holder.list_item_arrow = (ImageView) convertView.findViewById(R.id.list_item_arrow);
            holder.list_item_middle_split = convertView.findViewById(R.id.list_item_middle_split);
            holder.list_item_last_split = convertView.findViewById(R.id.list_item_last_split);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The icon is only set when shown. With isShowIcon false, iconComeFromNative has no
        // effect.
        if (isShowIcon) {
            holder.list_item_icon.setVisibility(View.VISIBLE);
            if (iconComeFromNative)
                holder.list_item_icon.setBackgroundResource(items.get(position).getIcon());
            else
                imageLoader.displayImage(items.get(position).getIconUrl(), holder.list_item_icon, imageOptions);
        } else {
            holder.list_item_icon.setVisibility(View.GONE);
        }

        if (arrowNeedShow) {
            holder.list_item_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.list_item_arrow.setVisibility(View.GONE);
        }

        // Example: with isRadio true, selectItem 2 and no item flagged, position 2 gets select_03
        // and the other rows get select_01. With isRadio false, those same rows all get select_01.
        if (isRadio) {
            if (items.get(position).isSelect()) {
                holder.list_item_arrow.setBackgroundResource(R.mipmap.customer_icon_select_03);
            } else {
                if (selectItem == -1 || position != selectItem)
                    holder.list_item_arrow.setBackgroundResource(R.mipmap.customer_icon_select_01);
                else
                    holder.list_item_arrow.setBackgroundResource(R.mipmap.customer_icon_select_03);
            }
        } else {
            if (items.get(position).isSelect())
                holder.list_item_arrow.setBackgroundResource(R.mipmap.customer_icon_select_03);
            else
                holder.list_item_arrow.setBackgroundResource(R.mipmap.customer_icon_select_01);
        }


        holder.list_item_title.setText(items.get(position).getTitle());
        // The style is applied on every bind in both branches, so a recycled row never keeps the
        // other appearance.
        if (isTitleGray)
            holder.list_item_title.setTextAppearance(context, R.style.text_common_common_small_style);
        else
            holder.list_item_title.setTextAppearance(context, R.style.text_item_title_style);

        // An item flagged by isSelect, or at index selectItem, gets the highlight colour, and the
        // rest get the clickable selector. Setting one of them on each bind keeps recycled rows
        // from holding an old highlight.
        if (items.get(position).isSelect()) {
            holder.list_item_lay.setBackgroundResource(R.color.drop_down_check_bg);
        } else {
            if (selectItem == -1 || position != selectItem)
                holder.list_item_lay.setBackgroundResource(R.drawable.all_click_selector);
            else
                holder.list_item_lay.setBackgroundResource(R.color.drop_down_check_bg);
        }
        // The bottom divider is shown on every row, not only the last. The middle divider is left
        // as the layout inflates it.
        holder.list_item_last_split.setVisibility(View.VISIBLE);
        return convertView;
    }


    private static class ViewHolder {

        private LinearLayout list_item_lay;
        private ImageView list_item_icon;
        private TextView list_item_title;
        private ImageView list_item_arrow;
        private View list_item_middle_split;
        private View list_item_last_split;
    }
}
