/*
 * Binds CornersMenuObejct items to menu rows, inflating a row layout only when no recycled view is
 * given and caching its child views in a ViewHolder stored in the view tag. On every call, getView
 * reads the item's icon ids, title and selection flag and sets each visual property, so a recycled
 * row never keeps the look of the item it showed before. Selected rows get a focused background,
 * bold text and the selected icon; unselected rows get a selector background and the normal icon.
 */
package com.brirador.wygljava.views.basic_views.cornersMenu;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;

import java.util.List;

public class CornersMenuDialogListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * When true, every row except the last shows the divider; when false, no row does. The
     * two-argument constructor keeps this default of true.
     */
    private boolean isShowSplitLine=true;
    private boolean isRadio=true;

    private List<CornersMenuObejct> items;
    private Context context;
    /**
     * Points at whichever row getView bound last and is reassigned at the start of each call, so
     * it carries nothing from one row to the next.
     */
    private CornersMenuDialogListAdapter.ViewHolder holder;

    /**
     * 获取ID
     */
    private int getId(Resources resources, String widgetName, String idName) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app's
        // package.
        return resources.getIdentifier(idName, widgetName, context.getPackageName());
    }

    /**
     *
     * @param items  数据对象
     */
    public CornersMenuDialogListAdapter(Context context, List<CornersMenuObejct> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    public CornersMenuDialogListAdapter(Context context, List<CornersMenuObejct> items,boolean isShowSplitLine,boolean isRadio) {
        this.context = context;
        this.items = items;
        this.isShowSplitLine = isShowSplitLine;
        this.isRadio=isRadio;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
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
        // The row position doubles as its id, so an item's id changes whenever rows before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // The child lookups run once per inflated row and are kept in the tag, so rebinding a
        // recycled row skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.basic_corners_list_item_view, null);
            holder = new CornersMenuDialogListAdapter.ViewHolder();

            holder.corners_list_item_lay = convertView.findViewById(R.id.corners_list_item_lay);
            holder.corners_list_item_icon = convertView.findViewById(R.id.corners_list_item_icon);
            holder.corners_list_item_title =  convertView.findViewById(R.id.corners_list_item_title);
            holder.list_item_middle_split=convertView.findViewById(R.id.list_item_middle_split);


            convertView.setTag(holder);
        } else {
            holder = (CornersMenuDialogListAdapter.ViewHolder) convertView.getTag();
        }

        // An id of 0 means no icon, and this id alone decides icon visibility, text gravity and
        // text color below; an item with only a selected icon set still has its icon view hidden.
        int resId=items.get(position).getIconDrawableResId();
        //选中状态
        int resId_select=items.get(position).iconDrawableResIdSelect;

        //设置ICON
        if(resId!=0){
            holder.corners_list_item_icon.setVisibility(View.VISIBLE);
        }else {
            holder.corners_list_item_icon.setVisibility(View.GONE);
        }

        //设置Text
        holder.corners_list_item_title.setText(items.get(position).getTitle());

        //设置选中、非选中的样式
        if (items.get(position).isSelect()) {

            //Text
            holder.corners_list_item_lay.setBackgroundResource(R.color.corners_bg_click_focused);

            //ICON
            if(resId_select!=0) {
                // Uses the item's selected icon, or a built-in selected icon when that id is 0.
                holder.corners_list_item_icon.setBackgroundResource(resId_select);
            }else {
                holder.corners_list_item_icon.setBackgroundResource(R.mipmap.customer_icon_select_12);
            }
            if (resId != 0) {
                holder.corners_list_item_title.setTextColor(context.getResources().getColor(R.color.text_common_tip_color));
            } else {
                holder.corners_list_item_title.setTextColor(context.getResources().getColor(R.color.text_common_tip_color));
            }
            // The unselected branch sets fake bold back to false, because the paint keeps this
            // setting when the TextView is recycled.
            holder.corners_list_item_title.getPaint().setFakeBoldText(true);

        } else {

            //Text
            holder.corners_list_item_title.getPaint().setFakeBoldText(false);
            holder.corners_list_item_lay.setBackgroundResource(R.drawable.basic_corners_bg_sel);
            if (resId != 0) {
                holder.corners_list_item_title.setTextColor(context.getResources().getColor(R.color.text_common_tip_color));
            } else {
                // Without an icon, the text look comes from the menu title style instead of a
                // single color.
                holder.corners_list_item_title.setTextAppearance(context, R.style.text_corners_menu_title_style);
            }

            //ICON
            if(resId!=0) {
                holder.corners_list_item_icon.setBackgroundResource(resId);
            }else {
                holder.corners_list_item_icon.setBackgroundResource(R.mipmap.customer_icon_select_11);
            }
        }

        // With three items and the flag on, positions 0 and 1 show the divider and position 2
        // hides it, so no line sits under the last row.
        if(isShowSplitLine) {
            if (position == (items.size() - 1)) {
                holder.list_item_middle_split.setVisibility(View.GONE);

            } else {
                holder.list_item_middle_split.setVisibility(View.VISIBLE);
            }
        }else {
            holder.list_item_middle_split.setVisibility(View.GONE);
        }

        //设置上面图标和文字的位置关系
        if(resId!=0) {
            // With an icon, the title sits left beside it; without one, the title is centered in
            // the row.
            holder.corners_list_item_title.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }else {
            holder.corners_list_item_title.setGravity(Gravity.CENTER);
        }

        return convertView;
    }

    private static class ViewHolder {

        private LinearLayout corners_list_item_lay;
        private ImageView corners_list_item_icon;
        private TextView corners_list_item_title;
        private View list_item_middle_split;

    }

}
