/*
 * Opens OwnerInfoActivity for owner 42 while the test server answers both 2008 and 2019 with empty
 * lists, then taps the more button and checks that the empty state stays in place.
 */
package com.brirador.wygljava.activity.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** An owner's screen opened from the owner search: the owner's details (2008) and houses, parking and vehicles (2019). */
@RunWith(RobolectricTestRunner.class)
public class OwnerInfoActivityTest {
    private static final String DATA = "{\"key\": \"OwnerInfoKey0001\", \"nw\": {"
            + "\"2008\": {\"answer\": []},"
            + "\"2019\": {\"answer\": []}}}";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.serveModuleUser(DATA);
    }

    @After
    public void stopServer() {
        AppHost.end(server);
    }

    @Test
    public void showMoreOnAnOwnerWithoutDetailsKeepsTheScreen() {
        // OwnerID goes in as an int.
        OwnerInfoActivity screen = AppHost.open(OwnerInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OwnerInfoActivity.class).putExtra("OwnerID", 42));
        // The empty layout turning visible shows that the empty answers have been handled.
        AppHost.waitFor(() -> screen.findViewById(R.id.owner_info_empty_RL).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.tv_more).performClick();

        assertTrue(AppHost.texts(screen).contains("暂无业主信息"));
        // The more section stays hidden after the tap, with no owner data behind it.
        assertEquals(View.GONE, screen.findViewById(R.id.owner_info_more_LL).getVisibility());
    }
}
