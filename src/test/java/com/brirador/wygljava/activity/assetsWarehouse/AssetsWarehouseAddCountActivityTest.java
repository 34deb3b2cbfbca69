/*
 * Each test gives AppHost.serveModuleUser the inline DATA, opens the add-count screen of plan 31
 * with status "盘点中", and waits until its single row is shown. It then checks what the server
 * received. AppHost.end closes the screens and clears the statics after every test, so each test
 * starts fresh.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.brirador.wygljava.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** Adding items to a running warehouse count: the plan's items (3050122) load on opening and are saved (3050123). */
@RunWith(RobolectricTestRunner.class)
public class AssetsWarehouseAddCountActivityTest {
    /**
     * 3050122 answers plan 31's first page with item 501. A 3050123 request with Action 2 is
     * refused with code -1 and a message; any other gets an empty answer.
     */
    private static final String DATA = "{\"key\": \"AddCountKey00001\", \"nw\": {"
            + "\"3050122\": [{\"when\": {\"PlanDetailID\": \"31\", \"PageIndex\": \"0\"}, \"answer\": [{\"ID\": 501,"
            + " \"MaterialName\": \"笔记本电脑\", \"AccountAmount\": 1, \"ActualAmount\": 1, \"MinUnitName\": \"台\"}]}],"
            + "\"3050123\": [{\"when\": {\"Action\": \"2\"}, \"code\": \"-1\", \"message\": \"盘点单已被锁定\"},"
            + " {\"answer\": []}]}}";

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
    public void openingARunningCountShowsThePlansItems() {
        openRunningCount();

        // The long extra 31 reaches the server as the text "31".
        assertEquals("31", server.received("3050122").get(0).param("PlanDetailID"));
    }

    @Test
    public void savingSendsThePlansItemsWithTheChosenType() {
        AssetsWarehouseAddCountActivity screen = openRunningCount();

        screen.findViewById(R.id.common_topbar_right_btn_bc).performClick();
        // The first item of the type dialog sends Action 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppHost.waitFor(() -> server.received("3050123").size() == 1);

        assertEquals("31", server.received("3050123").get(0).param("PlanDetailID"));
        assertEquals("1", server.received("3050123").get(0).param("Action"));
        assertTrue(server.received("3050123").get(0).param("DetailJson").contains("\"ID\":501"));
    }

    @Test
    public void aSaveAfterARefusedOneSendsEachItemOnce() {
        AssetsWarehouseAddCountActivity screen = openRunningCount();
        screen.findViewById(R.id.common_topbar_right_btn_bc).performClick();
        // The second item sends Action 2, which the data refuse; the test waits until the
        // refusal's message is toasted.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppHost.waitFor(() -> "盘点单已被锁定".equals(AppHost.latestToast()));

        screen.findViewById(R.id.common_topbar_right_btn_bc).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppHost.waitFor(() -> server.received("3050123").size() == 2);

        String rows = server.received("3050123").get(1).param("DetailJson");
        // The first and last positions are equal only if item 501 appears once in the retried
        // save.
        assertEquals(rows.indexOf("\"ID\":501"), rows.lastIndexOf("\"ID\":501"));
    }

    /** Opens the add-count screen of plan 31 while it is being counted, once its one item is shown. */
    private static AssetsWarehouseAddCountActivity openRunningCount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsWarehouseAddCountActivity.class)
                .putExtra("PlanDetailID", 31L).putExtra("SchemeStatus", "盘点中");
        AssetsWarehouseAddCountActivity screen = AppHost.open(AssetsWarehouseAddCountActivity.class, intent);
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.rv_add_count)).getRefreshableView();
        // The pull-to-refresh list adds header and footer views, so they are subtracted to count
        // only the item rows.
        AppHost.waitFor(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
        return screen;
    }
}
