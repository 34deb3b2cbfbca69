/*
 * Checks that the on/off switch keeps a checked state that was set while it was detached. The view
 * is attached, removed, set to checked, attached again and then forced through measure, layout and
 * draw into a 200×80 bitmap, so any state rebuilt on attach or on drawing has a chance to undo the
 * setting.
 */
package com.brirador.delegate.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The on/off switch, as a list row or a rebuilt fragment view detaches and reattaches it. */
@RunWith(RobolectricTestRunner.class)
public class OnOffViewTest {

    @Test
    public void switchSetWhileDetachedAndDrawnAfterReattach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        OnOffView view = new OnOffView(activity);
        // Attaching once before removal makes the view go through both attach and detach, not just
        // creation.
        parent.addView(view, 200, 80);
        parent.removeView(view);

        // Set while detached, when no window is present for the view to post or animate through.
        view.setChecked(true);
        parent.addView(view, 200, 80);
        view.measure(200, 80);
        view.layout(0, 0, 200, 80);
        // Drawing into an offscreen bitmap runs onDraw without a real display.
        view.draw(new Canvas(Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888)));

        assertTrue(view.isChecked());
    }
}
