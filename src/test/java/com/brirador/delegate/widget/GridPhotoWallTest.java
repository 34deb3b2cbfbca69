/*
 * Checks that the photo grid keeps its photos after it is detached from its parent and attached
 * again, as happens when a list recycles its rows. Two URLs are handed to the grid before its
 * first attach, then it is removed and re-added, and the adapter must still hold both.
 */
package com.brirador.delegate.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The photo grid of a work order's process step, detached and reattached as its list scrolls. */
@RunWith(RobolectricTestRunner.class)
public class GridPhotoWallTest {

    @Test
    public void reattachedGridStillShowsItsPhotos() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        GridPhotoWall grid = new GridPhotoWall(activity);
        // Data is set before the first attach, so anything the grid clears or rebuilds on detach
        // or attach acts on already loaded data.
        grid.notifyData(Arrays.asList("http://example.invalid/a.jpg", "http://example.invalid/b.jpg"));
        parent.addView(grid);

        parent.removeView(grid);
        parent.addView(grid);

        // Two URLs went in, so an adapter count of 2 shows that the detach/attach cycle neither
        // dropped nor duplicated them.
        assertEquals(2, grid.getAdapter().getCount());
    }
}
