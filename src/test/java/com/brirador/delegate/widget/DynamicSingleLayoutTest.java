/*
 * Builds a DynamicSingleLayout as the content of a real Activity, adds children with
 * FrameLayout.LayoutParams, and checks the sizes and positions that measure and layout give them.
 */
package com.brirador.delegate.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The one-row layout whose last child sits at the right edge and the others fill the rest. */
@RunWith(RobolectricTestRunner.class)
public class DynamicSingleLayoutTest {

    @Test
    public void lastChildEndsAtTheRightEdgeWhenAnEarlierChildHasMargins() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicSingleLayout layout = new DynamicSingleLayout(activity);
        activity.setContentView(layout);
        FrameLayout.LayoutParams fillLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40);
        fillLp.leftMargin = 20;
        fillLp.rightMargin = 10;
        layout.addView(new View(activity), fillLp);
        View last = new View(activity);
        layout.addView(last, new FrameLayout.LayoutParams(80, 40));

        layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
        // The row is 300px wide: the first child's 20 + 10 margins must not push the 80px last
        // child, which should span 220 to 300.
        layout.layout(0, 0, 300, 40);

        assertEquals(300, last.getRight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wrapContentHeightHoldsATextThatWrapsToMoreLinesOnceNarrowed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicSingleLayout layout = new DynamicSingleLayout(activity);
        activity.setContentView(layout);
        TextView text = new TextView(activity);
        text.setText("one two three four five six seven eight nine ten eleven twelve thirteen fourteen fifteen");
        layout.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The 200px last child leaves the text only 200px once the row is split.
        layout.addView(new View(activity), new FrameLayout.LayoutParams(200, 10));

        // The first pass gives the text 400px (two lines), the second only 200px (three lines).
        layout.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));

        // The layout must take the height of the text's final, narrower measure, not the height
        // from its first pass.
        assertEquals(text.getMeasuredHeight(), layout.getMeasuredHeight());
    }
}
