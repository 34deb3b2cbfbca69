/*
 * Builds a card in code: a header of title and action text, and under it a container that setData
 * fills with one row per entry of lstTypeName. setData rebuilds all rows, picks the highlighted
 * one, then calls showValues, which writes names, rates and info texts into each row's children by
 * index. setProgress swaps only the rate and value lists and reruns showValues on the rows already
 * built. select keeps currentPosition and the highlight in step, and getCurrentPosition with
 * getLstTypeName lets the action's listener find the indicator meant.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Quality sheet card: a title with an action (e.g. "查看排名") at its top right, and one row per
 * indicator with its name, a bar of its rate (0-1, shown as a percentage) and its value. A tap on
 * a row makes that indicator the current one, which the action is about.
 */
public class HXQualitySheetView extends LinearLayout {

    public interface OnActionClickListener {
        void onClick();
    }

    /** What the sheet shows. lstTypeName entries are "name,typeID"; the name is shown. */
    public class DataE {
        public String title;
        public String actionName;
        public List<String> lstTypeName;
        public List<String> lstTypeInfo;
        public List<Float> lstRate;
        public List<String> lstTypeValue;
    }

    private final TextView txvTitle, txvAction;
    private final LinearLayout lnlRows;
    /**
     * Rows in display order; row i matches entry i of the data lists, and showValues and select
     * walk this list.
     */
    private final List<View> rows = new ArrayList<>();
    private DataE data;
    /**
     * Index of the highlighted row; 0 until setData clamps the requested start index.
     */
    private int currentPosition;
    private OnActionClickListener listener;

    public HXQualitySheetView(Context context) {
        this(context, null);
    }

    public HXQualitySheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);
        LinearLayout header = new LinearLayout(context);
        txvTitle = text(16, Color.parseColor("#333333"));
        txvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(txvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        txvAction = text(13, Color.parseColor("#008bec"));
        txvAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap on the action does nothing.
                if (listener != null) listener.onClick();
            }
        });
        header.addView(txvAction);
        addView(header);
        lnlRows = new LinearLayout(context);
        lnlRows.setOrientation(VERTICAL);
        addView(lnlRows);
    }

    /**
     * Adds 0.5 before truncating so the result rounds: 3 dp at density 1.5 is 4.5 + 0.5 = 5 px.
     */
    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * New text view sized in sp, so it follows the user's font scale.
     */
    private TextView text(int sp, int color) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        return textView;
    }

    /** Shows data; currentPosition starts at the indicator of index actionBtnIndex. */
    public void setData(DataE data, int actionBtnIndex) {
        this.data = data;
        txvTitle.setText(data.title);
        txvAction.setText(data.actionName);
        // Old rows are removed first, so calling setData again does not stack a second set of
        // rows.
        lnlRows.removeAllViews();
        rows.clear();
        for (int i = 0; i < data.lstTypeName.size(); i++) {
            final int position = i;
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dp(8), 0, dp(8));
            // Child order matters: showValues reads child 0 as the name, 1 as the bar, 2 as the
            // rate text and 3 as the info text.
            row.addView(text(14, Color.parseColor("#333333")), new LayoutParams(dp(64), LayoutParams.WRAP_CONTENT));
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            // A max of 100 lets a 0-1 rate map to whole percent.
            bar.setMax(100);
            row.addView(bar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            TextView txvRate = text(14, Color.parseColor("#008bec"));
            txvRate.setGravity(Gravity.END);
            row.addView(txvRate, new LayoutParams(dp(56), LayoutParams.WRAP_CONTENT));
            row.addView(text(12, Color.parseColor("#999999")), new LayoutParams(dp(88), LayoutParams.WRAP_CONTENT));
            // position is captured per row, so a tap selects that row's own index.
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
            rows.add(row);
            lnlRows.addView(row);
        }
        // Clamps the start index into the rows: with 3 rows, 5 becomes 2 and -1 becomes 0; with no
        // rows it is 0 and nothing is highlighted.
        select(Math.max(0, Math.min(actionBtnIndex, rows.size() - 1)));
        showValues();
    }

    /** New rates (0-1) and values, one per indicator. */
    public void setProgress(List<Float> lstRate, List<String> lstTypeValue) {
        // Needs setData to have run, since it writes into that data; the row count stays that of
        // lstTypeName.
        data.lstRate = lstRate;
        data.lstTypeValue = lstTypeValue;
        showValues();
    }

    private void showValues() {
        for (int i = 0; i < rows.size(); i++) {
            LinearLayout row = (LinearLayout) rows.get(i);
            // Shows only the part before the first comma: "Pass,12" shows "Pass"; a name without a
            // comma shows whole.
            String name = data.lstTypeName.get(i);
            ((TextView) row.getChildAt(0)).setText(name.contains(",") ? name.substring(0, name.indexOf(',')) : name);
            // A missing or null rate counts as 0; 0.456 gives round(45.6) = 46, so the bar is at
            // 46 and the text reads 46%.
            float rate = i < data.lstRate.size() && data.lstRate.get(i) != null ? data.lstRate.get(i) : 0;
            ((ProgressBar) row.getChildAt(1)).setProgress(Math.round(rate * 100));
            ((TextView) row.getChildAt(2)).setText(Math.round(rate * 100) + "%");
            // Lists shorter than the rows give "" for missing entries; the info text shows, as "
            // info:value", only when both parts are non-empty.
            String info = i < data.lstTypeInfo.size() ? data.lstTypeInfo.get(i) : "";
            String value = i < data.lstTypeValue.size() ? data.lstTypeValue.get(i) : "";
            ((TextView) row.getChildAt(3)).setText(info == null || info.isEmpty() || value == null || value.isEmpty() ? "" : " " + info + ":" + value);
        }
    }

    private void select(int position) {
        currentPosition = position;
        for (int i = 0; i < rows.size(); i++) {
            // Only the row at position gets the light blue background and all others are cleared,
            // so at most one row is highlighted.
            rows.get(i).setBackgroundColor(i == position ? Color.parseColor("#EAF5FE") : Color.TRANSPARENT);
        }
    }

    /** Whether the action at the top right shows. */
    public void setShowActionButton(boolean isShow) {
        // GONE rather than INVISIBLE, so the weighted title takes the freed width.
        txvAction.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.listener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public List<String> getLstTypeName() {
        // Returns the data's own list, entries still in "name,typeID" form, for matching against
        // getCurrentPosition.
        return data.lstTypeName;
    }
}
