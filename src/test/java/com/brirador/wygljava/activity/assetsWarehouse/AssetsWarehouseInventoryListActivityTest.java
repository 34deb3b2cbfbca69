/*
 * Checks paging and search on the screen that lists a count plan's items to add, opened for plan
 * 31. The server is started from DATA before each test. openPlan opens the screen with
 * PlanDetailID as a long extra, and shown counts its data rows. The search test expects the
 * keyword sent with page 0, and the pull-up test expects page 1 to be requested while the row
 * count stays at the first page's two.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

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

/** Picking the items of a count plan to add (3050122, paged, searched by name). */
@RunWith(RobolectricTestRunner.class)
public class AssetsWarehouseInventoryListActivityTest {
    /**
     * For 3050122, plan 31 at page 0 is answered with two rows. An entry with no condition answers
     * an empty list, and the test expects the page 1 request to get it.
     */
    private static final String DATA = "{\"key\": \"InventoryKey0001\", \"nw\": {\"3050122\": ["
            + "{\"when\": {\"PlanDetailID\": \"31\", \"PageIndex\": \"0\"}, \"answer\": [{\"ID\": 501, \"MaterialName\": \"笔记本电脑\"},"
            + " {\"ID\": 502, \"MaterialName\": \"台式电脑\"}]},"
            + "{\"answer\": []}]}}";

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
    public void searchAsksForThePlansRowsByTheKeyword() {
        AssetsWarehouseInventoryListActivity screen = openPlan();
        // The keyword search must be the second request recorded.
        AppHost.waitFor(() -> server.received("3050122").size() == 1);

        EditText search = screen.findViewById(R.id.search_content);
        search.setText("电脑");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitFor(() -> server.received("3050122").size() == 2);

        assertEquals("31", server.received("3050122").get(1).param("PlanDetailID"));
        assertEquals("电脑", server.received("3050122").get(1).param("MaterialName"));
        assertEquals("0", server.received("3050122").get(1).param("PageIndex"));
    }

    @Test
    public void pullUpAsksForTheNextPageAndKeepsTheRowsOnce() {
        AssetsWarehouseInventoryListActivity screen = openPlan();
        PullToRefreshListView list = screen.findViewById(R.id.lv_data);
        ListView rows = list.getRefreshableView();
        AppHost.waitFor(() -> shown(rows) == 2);
        AppHost.idle(Duration.ofSeconds(1));

        AppHost.pullUp(screen, list);
        AppHost.waitFor(() -> server.received("3050122").size() == 2);
        // The second of idle time lets the answer to page 1 reach the list before the rows are
        // counted.
        AppHost.idle(Duration.ofSeconds(1));

        assertEquals("31", server.received("3050122").get(1).param("PlanDetailID"));
        assertEquals("1", server.received("3050122").get(1).param("PageIndex"));
        // Still 2: the empty page adds nothing and the first page's rows are not listed twice.
        assertEquals(2, shown(rows));
    }

    private AssetsWarehouseInventoryListActivity openPlan() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsWarehouseInventoryListActivity.class)
                .putExtra("PlanDetailID", 31L);
        return AppHost.open(AssetsWarehouseInventoryListActivity.class, intent);
    }

    /** The rows shown, less the list's refresh header and footer. */
    private static int shown(ListView rows) {
        // For example, a count of 4 with one header and one footer gives 2.
        return rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }
}
