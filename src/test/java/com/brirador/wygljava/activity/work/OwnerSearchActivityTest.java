package com.brirador.wygljava.activity.work;

import cn.obtelio.greenhome.manager.AppHost;
import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.StandInServer;

/** The owner search screen opens on the project's house tree (2050). */
@RunWith(RobolectricTestRunner.class)
public class OwnerSearchActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The house tree answer in this file holds no houses.
        server = AppHost.serve(StandInServer.start(new File("src/test/resources/com/brirador/wygljava/activity/work/empty-house-tree.json")));
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void projectWithoutHousesOpensWithAnEmptyTree() {
        OwnerSearchActivity screen = Robolectric.buildActivity(OwnerSearchActivity.class).setup().get();
        // First wait until the 2050 request has reached the server.
        waitFor(() -> !server.received("2050").isEmpty());
        // The view gives no sign that the empty answer was handled, so the test waits another 1.5
        // seconds. Checking right after the request would pass even if the answer were never
        // processed.
        long answered = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > answered);

        assertEquals(0, ((android.widget.ListView) screen.findViewById(R.id.house_info_list)).getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.house_name_2_LL).getVisibility());
        // The empty tree has to leave the screen open, with the second-level row hidden.
        assertFalse(screen.isFinishing());
    }
}
