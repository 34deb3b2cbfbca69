/*
 * Horizontal tab bar that builds each tab in code as a vertical icon-over-title layout of equal
 * width and draws the tab at selectPosition in its selected state. The items list mirrors the
 * child views index for index: setItems rebuilds both, and addItem and removeItem edit both.
 * select repaints every item from the new position. A tap looks up the item's current index,
 * selects it, then tells the listener.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: one item per tab, an icon over a title, each with a normal and a selected look.
 * A tap selects the item and reports its position.
 */
public class NavigationBottomBar extends LinearLayout {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * Kept in the same order as the child views, so a list index is also the view index.
     */
    private final List<Item> items = new ArrayList<>();
    /**
     * Gray and blue until setItems parses its colour strings.
     */
    private int normalColor = Color.GRAY, selectColor = Color.BLUE;
    private int selectPosition;
    private OnItemClickListener listener;

    private class Item {
        final LinearLayout layout;
        final ImageView icon;
        final TextView title;
        final int iconRes, checkIconRes;

        Item(String text, int iconRes, int checkIconRes) {
            this.iconRes = iconRes;
            this.checkIconRes = checkIconRes;
            layout = new LinearLayout(getContext());
            layout.setOrientation(VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int pad = dp(4);
            layout.setPadding(0, pad, 0, pad);
            icon = new ImageView(getContext());
            layout.addView(icon, new LayoutParams(dp(24), dp(24)));
            title = new TextView(getContext());
            title.setText(text);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            layout.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up at tap time rather than stored, so it stays right
                    // after items are added or removed before this one.
                    int position = items.indexOf(Item.this);
                    select(position);
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });
        }

        /**
         * Swaps both the icon and the title colour; select calls it for every item on each
         * selection change.
         */
        void show(boolean selected) {
            icon.setImageResource(selected ? checkIconRes : iconRes);
            title.setTextColor(selected ? selectColor : normalColor);
        }
    }

    public NavigationBottomBar(Context context) {
        this(context, null);
    }

    public NavigationBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: at density 1.33, dp(24) is 31.92 + 0.5 = 32.42, truncated
        // to 32.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Replaces the items; colours are "#rrggbb" strings. The first item is selected. */
    public void setItems(Context context, String[] titles, String normalColor, String selectColor,
                         int[] icons, int[] checkIcons) {
        // Colours are parsed before the items are built so each item's first show uses them; a
        // malformed string makes Color.parseColor throw before anything is removed.
        this.normalColor = Color.parseColor(normalColor);
        this.selectColor = Color.parseColor(selectColor);
        removeAllViews();
        items.clear();
        // icons and checkIcons need at least as many entries as titles.
        for (int i = 0; i < titles.length; i++) {
            addItem(i, titles[i], icons[i], checkIcons[i]);
        }
        select(0);
    }

    public void addItem(int position, String title, int icon, int checkIcon) {
        Item item = new Item(title, icon, checkIcon);
        items.add(position, item);
        // Zero width with weight 1 splits the bar evenly among the items.
        addView(item.layout, position, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        item.show(position == selectPosition);
    }

    public void removeItem(int position) {
        removeView(items.remove(position).layout);
        // When the selection pointed at or past the new end, it falls back to the first item.
        if (selectPosition >= items.size()) {
            select(0);
        }
    }

    public int getCount() {
        return items.size();
    }

    private void select(int position) {
        selectPosition = position;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).show(i == position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
