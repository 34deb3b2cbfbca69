/*
 * Checks the count detail screen of plan 31 against three user actions: a drag down, a keyword
 * search and a pull-up. Each test starts the server with no answers set, opens the screen with
 * PlanDetailID passed as a long extra, and reads the 3050122 requests the server records. The drag
 * must show the refresh header at once and end the refresh once the request is over. The search
 * must send page 0 with the keyword and the plan id, and the pull-up must send page 1 with the
 * plan id.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brirador.wygljava.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** The count detail list of a warehouse count plan (3050122), pulled down to refresh, pulled up for the next page and searched. */
@RunWith(RobolectricTestRunner.class)
public class AssetsWarehouseCountDetailActivityTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // No request code has an answer here, so the tests check only what the screen sends and
        // how its indicator behaves.
        server = AppHost.serveModuleUser("{\"key\": \"CountDetailKey01\", \"nw\": {}}");
    }

    @After
    public void stopServer() {
        AppHost.end(server);
    }

    @Test
    public void pullDownEndsItsIndicatorOnceTheRequestIsOver() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsWarehouseCountDetailActivity.class)
                .putExtra("PlanDetailID", 31L);
        AssetsWarehouseCountDetailActivity screen = AppHost.open(AssetsWarehouseCountDetailActivity.class, intent);
        AppHost.idle(Duration.ofSeconds(2));
        PullToRefreshListView list = screen.findViewById(R.id.rv_count_detail);

        // All three events share one down time; the move and the release come 50 and 100 ms later
        // at y 700, a 600 px drag down from the press at y 100.
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 700, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 700, 0));
        // Checked straight after the release, before any answer can come back.
        assertTrue(list.isShowHeader());

        // the refresh now reaches the server, so its answer comes in on another thread
        AppHost.waitFor(() -> !list.isRefreshing());
        assertFalse(list.isRefreshing());
    }

    @Test
    public void searchAsksForThePlansRowsByTheKeyword() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsWarehouseCountDetailActivity.class)
                .putExtra("PlanDetailID", 31L);
        AssetsWarehouseCountDetailActivity screen = AppHost.open(AssetsWarehouseCountDetailActivity.class, intent);
        // Waiting for the opening request makes the search the second request recorded, at index
        // 1.
        AppHost.waitFor(() -> server.received("3050122").size() == 1);
        EditText search = screen.findViewById(R.id.search_content);

        search.setText("电脑");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitFor(() -> server.received("3050122").size() == 2);

        assertEquals("31", server.received("3050122").get(1).param("PlanDetailID"));
        assertEquals("电脑", server.received("3050122").get(1).param("MaterialName"));
        // A search starts again from page 0.
        assertEquals("0", server.received("3050122").get(1).param("PageIndex"));
    }

    @Test
    public void pullUpAsksForThePlansNextPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsWarehouseCountDetailActivity.class)
                .putExtra("PlanDetailID", 31L);
        AssetsWarehouseCountDetailActivity screen = AppHost.open(AssetsWarehouseCountDetailActivity.class, intent);
        AppHost.waitFor(() -> server.received("3050122").size() == 1);
        AppHost.idle(Duration.ofSeconds(2));
        PullToRefreshListView list = screen.findViewById(R.id.rv_count_detail);

        // The opening request was page 0, so this one must ask for page 1.
        AppHost.pullUp(screen, list);
        AppHost.waitFor(() -> server.received("3050122").size() == 2);

        assertEquals("31", server.received("3050122").get(1).param("PlanDetailID"));
        assertEquals("1", server.received("3050122").get(1).param("PageIndex"));
    }
}
