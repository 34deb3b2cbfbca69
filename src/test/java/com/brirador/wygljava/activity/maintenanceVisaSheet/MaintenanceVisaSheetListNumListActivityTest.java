/*
 * Checks that pulling up on a visa sheet's line-item list asks 604005 for the next page and adds
 * it below the first. Before each test the server is started from visa.json and user 1001 is
 * stored, and after each test the server is stopped. The screen opens for sheet 77, waits for the
 * first page, and is then dragged up twice. Item counts subtract 2 from the adapter's count,
 * because the adapter holds two rows that are not line items.
 */
package com.brirador.wygljava.activity.maintenanceVisaSheet;

import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** A visa sheet's line items (604005), paged by pulling up. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceVisaSheetListNumListActivityTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.serveModule(StandInServer.start(new File("src/test/resources/standin/visa.json")));
        LocalStoreSingleton.getInstance().storeUserId(1001);
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void nextPageIsAddedBelowTheFirst() throws Exception {
        MaintenanceVisaSheetListNumListActivity items = Robolectric.buildActivity(MaintenanceVisaSheetListNumListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaintenanceVisaSheetListNumListActivity.class).putExtra("ID", 77L))
                .setup().get();
        PullToRefreshListView pull = items.findViewById(R.id.lv_data);
        ListView list = pull.getRefreshableView();
        // The first page has one item: an adapter count of 3 minus the 2 extra rows.
        waitFor(() -> list.getAdapter().getCount() - 2 == 1);

        // the row is taller than the list: the first drag scrolls to its end, the second pulls up
        dragUp(pull);
        dragUp(pull);
        // Waits for the second 604005 request and for the refresh to end, so the adapter already
        // holds both pages.
        waitFor(() -> server.received("604005").size() == 2 && !pull.isRefreshing());

        // Pages count from 0, so the pull asks for PageIndex 1 after the first page, which was 0.
        assertEquals("1", server.received("604005").get(1).param("PageIndex"));
        // 1 + 1 items, which shows the second page was appended rather than put in place of the
        // first.
        assertEquals("both pages are listed", 2, list.getAdapter().getCount() - 2);
    }

    /**
     * One drag at x 10: down at y 300, moves to 250 and then 0, up at 0, over 20 ms, an upward
     * swipe of 300 px.
     */
    private static void dragUp(PullToRefreshListView pull) {
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 250, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 15, MotionEvent.ACTION_MOVE, 10, 0, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 0, 0));
    }
}
