/*
 * Draws a check-type navigation bar over an array of CheckType values. Each item shows the type's
 * name; the selected item gets the theme colour for its text and underline, and the others get
 * grey text and a white underline. The separator line is hidden on every item, unlike the batch
 * bar, which keeps it between items.
 */
package com.brirador.wygljava.house;

import android.content.Context;
import android.view.View;

import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.widget.XTextView;
import com.brirador.delegate.widget.navigation.NavigationAdapter;
import com.brirador.delegate.widget.navigation.NavigationViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.type.CheckType;

class CheckTypeNavigationAdapter extends NavigationAdapter<CheckType> {
    private final CheckHouseProgressActivity activity;

    CheckTypeNavigationAdapter(CheckHouseProgressActivity activity, Context context, CheckType[] mList, int layoutId) {
        super(context, mList, layoutId);
        this.activity = activity;
    }

    @Override
    protected void convert(NavigationViewHolder holder, CheckType item, int position, int currPosition) {
        XTextView tvName = holder.setText(R.id.tv_name, item.getTypeName()).getView();
        tvName.setLineColor(UIUtil.getColor(position == currPosition ? R.color.theme_color : R.color.color_white));
        tvName.setTextColor(UIUtil.getColor(position == currPosition ? R.color.theme_color : R.color.color_gray_3));
        holder.setVisible(R.id.line, View.GONE);
    }
}
