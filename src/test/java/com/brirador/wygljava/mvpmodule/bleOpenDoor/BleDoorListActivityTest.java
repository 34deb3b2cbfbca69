package com.brirador.wygljava.mvpmodule.bleOpenDoor;

import static cn.obtelio.greenhome.manager.AppHost.latestToast;
import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** The door list: it logs in to the HGJ door platform for a token before it asks for the community and its doors. */
@RunWith(RobolectricTestRunner.class)
public class BleDoorListActivityTest {
    private StandInServer server;

    @After
    public void end() {
        AppHost.end(server);
    }

    @Test
    public void aRefusedPlatformLoginShowsThePlatformsMessage() throws Exception {
        // Only the token request is answered, with code 401 and a message, so the screen has
        // nothing to go on but that refusal.
        server = AppHost.serveModule(StandInServer.start("{\"key\":\"BleDoorStandIn01\",\"hgj\":{"
                + "\"GET /api/platform/v1/access/getAccessToken\":{\"code\":\"401\",\"message\":\"appKey无效\"}}}", 0));
        AppHost.open(BleDoorListActivity.class);
        // waitFor only waits. The assertion below is what fails the test when the message never
        // appears.
        waitFor(() -> "appKey无效".equals(latestToast()));
        assertEquals("appKey无效", latestToast());
    }
}
