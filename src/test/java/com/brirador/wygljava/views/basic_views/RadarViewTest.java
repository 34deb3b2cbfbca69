/*
 * Checks that RadarView keeps a single redraw chain running after start() is called again, whether
 * the view was closed or detached and reattached in between. Each test counts postInvalidate()
 * calls on a subclass while Robolectric's paused main looper advances a fixed 110 ms, so a second
 * chain running alongside the first would push the count above 11.
 */
package com.brirador.wygljava.views.basic_views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The sweeping radar of the RFID recognition screen, turned on and off by start() and close(). */
@RunWith(RobolectricTestRunner.class)
public class RadarViewTest {

    /**
     * One-element array that the anonymous subclass can increment; JUnit makes a new test instance
     * per test, so each count starts at zero.
     */
    private final int[] ticks = {0};

    /** Each tick of the animation asks for one redraw through postInvalidate(). */
    private RadarView countingRadar(Activity activity) {
        return new RadarView(activity) {
            @Override
            public void postInvalidate() {
                ticks[0]++;
                super.postInvalidate();
            }
        };
    }

    @Test
    public void startRightAfterCloseRunsOneTickChain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RadarView radar = countingRadar(activity);
        activity.setContentView(radar);
        // Runs whatever attaching and layout posted before start(), so only work posted from
        // start() onward lands in the counted window.
        shadowOf(Looper.getMainLooper()).idle();

        radar.start();
        radar.close();
        radar.start();
        // Advances the paused looper clock by 110 ms and runs each task that falls due, including
        // reposted ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(110));

        // One tick at 100 ms, then one every millisecond.
        assertEquals(11, ticks[0]);
    }

    @Test
    public void startAfterDetachAndReattachRunsOneTickChain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        RadarView radar = countingRadar(activity);
        root.addView(radar);
        shadowOf(Looper.getMainLooper()).idle();

        radar.start();
        // Removing and re-adding the view fires onDetachedFromWindow and then onAttachedToWindow
        // before the second start().
        root.removeView(radar);
        root.addView(radar);
        radar.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(110));

        assertEquals(11, ticks[0]);
    }
}
