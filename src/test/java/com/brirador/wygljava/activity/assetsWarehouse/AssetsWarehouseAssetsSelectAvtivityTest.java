/*
 * Drives the asset picking screen through one failed page load and checks which page it asks for
 * next. The server is started from DATA before each test and ended after it. The test waits for
 * the first page's rows, pulls up to get the refused next page and waits for its message as a
 * toast, then pulls up again. The three 3050004 requests must carry PageIndex 0, 1 and 1, so a
 * failed load does not move the page on.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.brirador.wygljava.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** Picking assets (3050004, paged): a next page that fails to load is asked for again on the next pull-up. */
@RunWith(RobolectricTestRunner.class)
public class AssetsWarehouseAssetsSelectAvtivityTest {
    /**
     * There are two entries for 3050004. One is conditioned on PageIndex 0 and answers two rows.
     * The other has code -2 and a message, and the test expects the page 1 request to get it.
     */
    private static final String DATA = "{\"key\": \"AssetsSelectKey1\", \"nw\": {\"3050004\": ["
            + "{\"when\": {\"PageIndex\": \"0\"}, \"answer\": [{\"ID\": 1, \"MaterialName\": \"笔记本电脑\", \"AssetCode\": \"ZC-001\"},"
            + " {\"ID\": 2, \"MaterialName\": \"投影仪\", \"AssetCode\": \"ZC-002\"}]},"
            + "{\"code\": \"-2\", \"message\": \"服务器繁忙\"}]}}";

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
    public void failedNextPageIsAskedForAgain() {
        AssetsWarehouseAssetsSelectAvtivity screen = AppHost.open(AssetsWarehouseAssetsSelectAvtivity.class);
        PullToRefreshListView list = screen.findViewById(R.id.lv_data);
        ListView rows = list.getRefreshableView();
        // the first page shown (the count includes the list's refresh header and footer)
        AppHost.waitFor(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() >= 2);

        AppHost.pullUp(screen, list);
        AppHost.waitFor(() -> "服务器繁忙".equals(AppHost.latestToast()));
        AppHost.idle(Duration.ofSeconds(2));
        AppHost.pullUp(screen, list);
        AppHost.waitFor(() -> server.received("3050004").size() == 3);

        assertEquals("0", server.received("3050004").get(0).param("PageIndex"));
        assertEquals("1", server.received("3050004").get(1).param("PageIndex"));
        // Had the failed load counted as a page, this third request would carry 2.
        assertEquals("1", server.received("3050004").get(2).param("PageIndex"));
    }
}
