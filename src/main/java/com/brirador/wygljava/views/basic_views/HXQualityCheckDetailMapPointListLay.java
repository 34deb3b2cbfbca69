/*
 * Keeps its own copy of the check points and a ViewPager whose adapter draws one card per point
 * from that copy. setAdapter refreshes the copy, showItem jumps to a card and reveals the panel
 * without telling the listener, and hide takes the panel away. The listener hears of a position
 * either when the user pages to it or when a card is tapped. The isShowing flag is what separates
 * a user's page change from one made by showItem.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brirador.wygljava.agent.data.entity.quality.HxCheckDetailMapPointE;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel under the check route map: one card per check point (name, state, content, time), paged
 * sideways. Paging to a card or tapping it reports its position, so the map can move to it.
 */
public class HXQualityCheckDetailMapPointListLay extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final ViewPager viewPager;
    private final List<HxCheckDetailMapPointE> points = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * True only while showItem moves the pager, so onPageSelected does not report the map's own
     * choice back to it.
     */
    private boolean isShowing;

    public HXQualityCheckDetailMapPointListLay(Context context) {
        this(context, null);
    }

    public HXQualityCheckDetailMapPointListLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, dp(120)));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!isShowing && listener != null) listener.onItemClick(position);
            }
        });
        setVisibility(GONE);
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel, e.g. 7 dp at density 1.5 is 10.5, plus 0.5 gives 11.0, cast
        // to 11.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setAdapter(Context context, List<HxCheckDetailMapPointE> lstPoint) {
        // The points are copied into this list, so later changes to lstPoint are not seen until
        // setAdapter is called again.
        points.clear();
        points.addAll(lstPoint);
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(new PointAdapter());
        } else {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /** Shows the panel at the card of position. */
    public void showItem(int position) {
        isShowing = true;
        // When the page changes, setCurrentItem reports onPageSelected before it returns, which is
        // why the flag is set around it; if position is already current, no event fires.
        viewPager.setCurrentItem(position, false);
        isShowing = false;
        setVisibility(VISIBLE);
    }

    public void hide(boolean isAnim) {
        // An already hidden panel returns here, so a second hide neither animates nor changes
        // anything.
        if (getVisibility() != VISIBLE) return;
        if (isAnim) {
            // Slides the panel down by its own height over 200 ms.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, getHeight());
            animation.setDuration(200);
            startAnimation(animation);
        }
        setVisibility(GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private class PointAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return points.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every card, so a new
            // point list replaces the old cards instead of leaving stale ones.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            HxCheckDetailMapPointE point = points.get(position);
            LinearLayout card = new LinearLayout(getContext());
            card.setOrientation(VERTICAL);
            card.setBackgroundColor(Color.WHITE);
            card.setPadding(dp(12), dp(8), dp(12), dp(8));
            // The first line numbers the card, e.g. the third of ten points, named Gate, reads
            // "3/10  Gate".
            addLine(card, (position + 1) + "/" + points.size() + "  " + point.PointName, 16, "#333333");
            // IsPass 1 shows the state in green; any other value shows it in red.
            addLine(card, point.CheckStateStr, 13, point.IsPass == 1 ? "#2e7d32" : "#e53935");
            addLine(card, point.CheckContent, 13, "#666666");
            addLine(card, point.LocationTime, 12, "#999999");
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the card's index, captured when the card is built; cards are
                    // rebuilt on each refresh, so it stays in step with points.
                    if (listener != null) listener.onItemClick(position);
                }
            });
            container.addView(card);
            return card;
        }

        private void addLine(LinearLayout card, String text, int sp, String color) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            textView.setTextColor(Color.parseColor(color));
            textView.setSingleLine(true);
            card.addView(textView);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
