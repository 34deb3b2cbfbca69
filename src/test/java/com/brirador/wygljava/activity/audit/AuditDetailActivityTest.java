/*
 * Checks that the audit detail screen, rebuilt as on a rotation, still holds exactly its two tab
 * fragments with only one of them visible. The screen is built and idled, recreated and idled
 * again, then the fragment manager's list is counted. The server answers nothing for any request.
 */
package com.brirador.wygljava.activity.audit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** The audit detail screen (its data and its history in two tabs) when it is created again, e.g. on rotation. */
@RunWith(RobolectricTestRunner.class)
public class AuditDetailActivityTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The nw map is empty, so the screen's requests get no data and only the fragment set is
        // tested.
        server = AppHost.serveModuleUser("{\"key\": \"AuditDetailKey01\", \"nw\": {}}");
    }

    @After
    public void stopServer() {
        AppHost.end(server);
    }

    @Test
    public void recreatedScreenKeepsOneCopyOfEachTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuditDetailActivity.class).putExtra("ID", 41L);
        ActivityController<AuditDetailActivity> controller = Robolectric.buildActivity(AuditDetailActivity.class, intent).setup();
        // Idling 500 ms lets the first creation add its fragments and run what it posts before the
        // screen is rebuilt.
        AppHost.idle(Duration.ofMillis(500));
        // Recreation restores the fragments the manager saved; if onCreate adds the tabs again,
        // the list holds four.
        controller.recreate();
        AppHost.idle(Duration.ofMillis(500));

        int shown = 0;
        java.util.List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (!fragment.isHidden()) shown++;
        }
        // Two fragments in total, one per tab, and only one of them is not hidden.
        assertEquals(2, fragments.size());
        assertEquals(1, shown);
        // Runs the rest of the lifecycle so the screen does not outlive the test.
        controller.pause().stop().destroy();
    }
}
