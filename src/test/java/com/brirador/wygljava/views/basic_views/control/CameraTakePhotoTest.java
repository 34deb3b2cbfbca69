/*
 * Checks that a photo taken from the camera screen still reaches the caller's OnTakePhotoResult
 * after the activity is recreated. The callback is posted as a sticky EventBus event before the
 * screen is built, the activity is set up and recreated, and the started-activity queue is drained
 * to find the camera request. A thumbnail result is then fed back to the recreated screen, which
 * must pass an existing file path to the callback and finish.
 */
package com.brirador.wygljava.views.basic_views.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.brirador.wygljava.views.photo.OnTakePhotoResult;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The camera screen as the photo wall opens it: its result callback posted as a sticky event first. */
@RunWith(RobolectricTestRunner.class)
public class CameraTakePhotoTest {

    /**
     * Sticky events stay on the default EventBus across tests, so one test's callback could
     * otherwise reach the next.
     */
    @After
    public void dropStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void aPhotoTakenAfterTheScreenIsRecreatedReachesTheCallback() {
        final List<String> paths = new ArrayList<>();
        // Posted sticky before the activity exists, so a subscriber that registers later in setup
        // still receives it.
        EventBus.getDefault().postSticky(new OnTakePhotoResult() {
            @Override
            public void onTakeSuccess(String photoPath) {
                paths.add(photoPath);
            }
        });
        ActivityController<CameraTakePhoto> controller = Robolectric.buildActivity(CameraTakePhoto.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraTakePhoto.class)).setup();
        controller.recreate(); // turned while the camera app is in front

        List<Intent> cameras = new ArrayList<>();
        // Drains every intent the application has started; getNextStartedActivity returns null
        // once the queue is empty.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.getAction())) {
                cameras.add(started);
            }
        }
        // Exactly one capture request means the recreation did not launch the camera a second
        // time.
        assertEquals(1, cameras.size());

        CameraTakePhoto screen = controller.get();
        // "data" is the extra in which an ACTION_IMAGE_CAPTURE result carries a thumbnail bitmap;
        // 8 by 8 pixels is enough to be written out.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Delivers the result to the recreated instance, as if the camera app returned to it.
        shadowOf(screen).receiveResult(cameras.get(0), Activity.RESULT_OK, photo);

        assertEquals(1, paths.size());
        assertNotNull(paths.get(0));
        assertTrue(new File(paths.get(0)).exists());
        assertTrue(screen.isFinishing());
    }
}
