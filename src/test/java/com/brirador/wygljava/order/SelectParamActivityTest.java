/*
 * Checks how the parameter picker screen handles a load that the server refuses. Before each test,
 * a local server is started whose 9904 answer is one code and message entry. The test opens
 * SelectParamActivity with a title and a parameter, waits for the first error toast, and then
 * drags the list down to refresh. It then checks three things: the server got two 9904 requests,
 * the latest toast shows the server's message, and the refresh header text has gone.
 */
package com.brirador.wygljava.order;

import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.brirador.wygljava.R;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** The parameter picker (9904) that the turn and follow-up screens open, here with the server refusing the load. */
@RunWith(RobolectricTestRunner.class)
public class SelectParamActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The lambda adds a "9904" array under the "nw" object. The message in it must equal the
        // text asserted in the last toast check.
        server = WOStandIn.start(data -> data.getAsJsonObject("nw").add("9904",
                JsonParser.parseString("[{\"code\": \"9999\", \"message\": \"参数服务暂不可用\"}]")));
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void aFailedRefreshStopsTheRefreshHeader() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectParamActivity.class)
                .putExtra(SelectParamActivity.EXTRA_TITLE, "选择移交原因").putExtra(SelectParamActivity.EXTRA_PARAM, "60203005");
        SelectParamActivity screen = Robolectric.buildActivity(SelectParamActivity.class, intent).setup().get();
        // The first toast comes from the load that setup() starts. Waiting for it before the drag
        // keeps the two failures apart, so the second wait counts only the refresh.
        waitFor(() -> ShadowToast.shownToastCount() == 1);

        RecyclerView list = AppHost.list(screen, R.id.recycler_view);
        long now = SystemClock.uptimeMillis();
        // These three events share one down time, so they form a single gesture. The finger goes
        // down at y=100, moves to y=700 and lifts there, a 600 px drag down the list.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 700, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 700, 0));
        waitFor(() -> ShadowToast.shownToastCount() == 2);

        // There are two requests: one from opening the screen and one from the refresh gesture.
        assertEquals(2, server.received("9904").size());
        assertEquals("参数服务暂不可用", ShadowToast.getTextOfLatestToast());
        // If the header were left running after the failure, "正在刷新..." would still be among the
        // screen's texts.
        assertFalse(AppHost.texts(screen).contains("正在刷新..."));
    }
}
