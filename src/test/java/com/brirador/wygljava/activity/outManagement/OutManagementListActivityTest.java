/*
 * Checks that the outings list, after a second page was added by pulling up, shows only the first
 * page again when the screen resumes, instead of adding the reload to the rows already there. The
 * list is laid out at a fixed size so the drag has real bounds, and rows are counted without
 * header and footer views. After pause and resume the test waits for the third 254402 request and
 * 1.5 seconds more, so a late answer reaches the list before the count.
 */
package com.brirador.wygljava.activity.outManagement;

import cn.obtelio.greenhome.manager.AppHost;
import static cn.obtelio.greenhome.manager.AppHost.waitFor;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import standin.StandInServer;

/** The list of outings (254402), paged by pull-up and reloaded whenever the screen comes back. */
@RunWith(RobolectricTestRunner.class)
public class OutManagementListActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.serve(StandInServer.start(new File("src/test/resources/com/brirador/wygljava/activity/outManagement/out-list.json")));
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void comingBackAfterPagingShowsEachOutingOnce() {
        ActivityController<OutManagementListActivity> controller = Robolectric.buildActivity(OutManagementListActivity.class).setup();
        PullToRefreshListView pull = controller.get().findViewById(R.id.lsvData);
        ListView list = pull.getRefreshableView();
        waitFor(() -> rows(list) == 2);

        // Measured and laid out at 1080x1800, so the pull view has real bounds for the drag.
        pull.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 1080, 1800);
        long t = SystemClock.uptimeMillis();
        // Drags from y 1700 up to 400 over 150 ms, an upward pull at the list's end that loads the
        // next page.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 1700, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 540, 1200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 540, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 540, 400, 0));
        // The second page adds one outing: 2 + 1 = 3.
        waitFor(() -> rows(list) == 3);

        // back from the detail screen
        controller.pause().resume();
        // Three requests: the first page, the second page, and the reload on resume.
        waitFor(() -> server.received("254402").size() == 3);
        // 1.5 s more, so a late answer to the reload is applied before the count.
        long answered = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > answered);
        // The reload replaces the rows: 2 from the first page, not 3 + 2.
        assertEquals(2, rows(list));
    }

    private static int rows(ListView list) {
        // Counts items only, without the pull list's header and footer views, and gives 0 before
        // any adapter is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
