package com.brirador.delegate.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        layout.layout(0, 0, 300, 40);

        assertEquals(300, last.getRight());
    }
}
