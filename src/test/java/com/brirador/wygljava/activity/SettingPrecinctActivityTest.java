/*
 * Walks through picking a project from the picker screen. The user name and user ID are stored
 * first, because the screen's 2011 request carries the UserID. The picker is started for a result
 * from a plain host activity, waits for the server's two projects, filters them with the search
 * box and clicks the only row left. The result code and extras sent back must match the stored
 * session project, and so must the precinct name and sub-database ID.
 */
package com.brirador.wygljava.activity;

import cn.obtelio.greenhome.manager.AppHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.Received;
import standin.StandInServer;

/** Choosing a project: a screen opens the picker for a result, the user's projects come from the server (2011), one is picked. */
@RunWith(RobolectricTestRunner.class)
public class SettingPrecinctActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The server answers from precincts.json, and AppHost.serve is handed it so the app's
        // requests go to it.
        server = AppHost.serve(StandInServer.start(new File("src/test/resources/standin/precincts.json")));
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void pickedProjectIsReturnedAndBecomesTheSessionsProject() throws Exception {
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        // The stored login and user ID must be in place before the picker opens, since the request
        // checked below must carry UserID 1001.
        store.storeLoginUserInfo("zhangwei", "Pass1234");
        store.storeUserId(1001);

        Activity host = Robolectric.setupActivity(Activity.class);
        // The picker is started for a result (request code 101) from a real activity, and then
        // built from the recorded intent, so it has a caller to return its result to.
        host.startActivityForResult(new Intent(host, SettingPrecinctActivity.class), 101);
        Intent opened = shadowOf(host).getNextStartedActivityForResult().intent;
        SettingPrecinctActivity picker = Robolectric.buildActivity(SettingPrecinctActivity.class, opened).setup().get();

        ListView list = picker.findViewById(R.id.precinct_list);
        // Polls for up to 10 seconds, idling the main looper every 20 ms so that the server
        // response posted to it can fill the list.
        for (long end = System.currentTimeMillis() + 10000; list.getCount() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getCount());
        Received request = server.received("2011").get(0);
        // The picker asks for the projects of the stored user: 1001 stored above must arrive as
        // the UserID parameter.
        assertEquals("1001", request.params.get("UserID").getAsString());

        ((SearchView) picker.findViewById(R.id.precinct_search)).setText("西溪");
        // The search text entered just before narrows the two projects to one, which is then
        // clicked at position 0.
        assertEquals(1, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);

        // A click on a row must close the picker right away.
        assertTrue(picker.isFinishing());
        assertEquals(SettingPrecinctActivity.RESULT_PRECINCT, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(12, result.getIntExtra("PrecinctID", 0));
        assertEquals("西溪公寓", result.getStringExtra("PrecinctName"));
        // Besides the result intent, the pick is also stored as the session's project: ID 12, its
        // name and sub-database ID 5 all come from the clicked row.
        assertEquals(12, store.getPrecinctID());
        assertEquals("西溪公寓", store.getPrecinctName());
        assertEquals(5, store.getSubDBConfigID());
    }
}
