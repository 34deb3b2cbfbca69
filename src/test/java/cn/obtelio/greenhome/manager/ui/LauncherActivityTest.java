/*
 * Checks the splash screen's timing by advancing time with AppHost.idle. The launcher shows its
 * title at once and starts nothing until two seconds have passed. At that point it starts
 * LoginActivity and finishes itself.
 */
package cn.obtelio.greenhome.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.obtelio.greenhome.manager.AppHost;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * This test starts no server, so passing null still ends AppHost's session.
     */
    @After
    public void tearDown() {
        AppHost.end(null);
    }

    @Test
    public void splashShowsThenLoginStartsAfterTwoSeconds() {
        LauncherActivity launcher = AppHost.open(LauncherActivity.class);
        assertTrue(AppHost.texts(launcher).contains("Homie-PM"));

        // The 1900 ms and 100 ms steps bracket the two-second delay. Nothing may be started just
        // before it, and the login intent must be started exactly at it.
        AppHost.idle(Duration.ofMillis(1900));
        assertNull(shadowOf(launcher).getNextStartedActivity());

        AppHost.idle(Duration.ofMillis(100));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
