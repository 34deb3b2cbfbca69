/*
 * Builds OwnerSearchActivity against a server loaded from empty-house-tree.json and checks the
 * house tree and the search history. Each test waits for the 2050 request the screen sends on
 * opening; one then checks the empty tree, the other writes a history row into Search_History
 * through DatabaseHelper before opening and runs a search.
 */
package com.brirador.wygljava.activity.work;

import cn.obtelio.greenhome.manager.AppHost;
import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.GridView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.StandInServer;

/** The owner search screen opens on the project's house tree (2050). */
@RunWith(RobolectricTestRunner.class)
public class OwnerSearchActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.serve(StandInServer.start(new File("src/test/resources/com/brirador/wygljava/activity/work/empty-house-tree.json")));
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void projectWithoutHousesOpensWithAnEmptyTree() {
        OwnerSearchActivity screen = Robolectric.buildActivity(OwnerSearchActivity.class).setup().get();
        waitFor(() -> !server.received("2050").isEmpty());
        // A fixed 1.5 second wait after the request gives its answer time to be handled before the
        // views are read.
        long answered = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > answered);

        assertEquals(0, ((android.widget.ListView) screen.findViewById(R.id.house_info_list)).getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.house_name_2_LL).getVisibility());
        // An empty tree must leave the screen open rather than finishing it.
        assertFalse(screen.isFinishing());
    }

    /** 物业楼 was searched a day after 3栋 (its row is stored with that day's time), so it heads the history. */
    @Test
    public void theSearchHistoryListsTheLatestSearchFirst() {
        // The time one day ahead, in yyyy-MM-dd HH:mm:ss form, so this row is newer than any
        // search made during the test.
        String nextDay = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("INSERT INTO Search_History VALUES (?, ?, ?)", new Object[]{"物业楼", "11", nextDay});
        OwnerSearchActivity screen = Robolectric.buildActivity(OwnerSearchActivity.class).setup().get();
        waitFor(() -> !server.received("2050").isEmpty());

        ((android.widget.EditText) screen.findViewById(R.id.search_content)).setText("3栋");
        screen.findViewById(R.id.search_icon).performClick();
        // The search tap sends 2015 and adds 3栋 to the history.
        waitFor(() -> !server.received("2015").isEmpty());
        long answered = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > answered);

        GridView history = screen.findViewById(R.id.search_grid_list);
        // The newer row heads the grid even though it was written first, so the history is ordered
        // by time, newest first.
        assertEquals("物业楼", history.getAdapter().getItem(0));
        assertEquals("3栋", history.getAdapter().getItem(1));
    }
}
