package com.brirador.wygljava.activity.assetsWarehouse;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
     * The request with PageIndex 0 gets two assets. Every other request, including both asks for
     * page 1, gets code -2 with a message.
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

        pullUp(screen, list);
        AppHost.waitFor(() -> "服务器繁忙".equals(AppHost.latestToast()));
        // Lets the failed load settle before the second pull-up.
        AppHost.idle(Duration.ofSeconds(2));
        pullUp(screen, list);
        // Three requests in all: page 0, the failed page 1, and page 1 again. The page index must
        // not move past a page that failed to load.
        AppHost.waitFor(() -> server.received("3050004").size() == 3);

        assertEquals("0", server.received("3050004").get(0).param("PageIndex"));
        assertEquals("1", server.received("3050004").get(1).param("PageIndex"));
        assertEquals("1", server.received("3050004").get(2).param("PageIndex"));
    }

    private static void pullUp(AssetsWarehouseAssetsSelectAvtivity screen, PullToRefreshListView list) {
        // The window is laid out at 1080 x 4000 so the list has a size and a drag on it can be
        // read as a pull.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        long now = SystemClock.uptimeMillis();
        // Down at y 900 and up at y 100: the finger moves 800 px upward, a pull-up at the list's
        // end.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 900, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
