package com.brirador.wygljava.views.basic_views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.B_ParamType;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** The picker opened with its entries given by the caller (the asset use bill's 项目/本部), pulled down to refresh. */
@RunWith(RobolectricTestRunner.class)
public class ParamTypeSelActivityTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The configuration gives just the key and an empty nw map.
        server = AppHost.serveModuleUser("{\"key\": \"ParamTypeKey0001\", \"nw\": {}}");
    }

    @After
    public void stopServer() {
        // Stops the server and ends the host state started by serveModuleUser.
        AppHost.end(server);
    }

    @Test
    public void pullDownKeepsTheGivenEntries() {
        ArrayList<B_ParamType> entries = new ArrayList<>();
        entries.add(entry("0", "本部"));
        entries.add(entry("1", "项目"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParamTypeSelActivity.class)
                .putExtra("title", "项目/本部").putExtra("isRadio", true).putExtra("ParamTypeID", "-1027")
                .putExtra(ParamTypeSelActivity.EXTRA_PARAM_TYPE_DATA, entries);
        ParamTypeSelActivity screen = AppHost.open(ParamTypeSelActivity.class, intent);
        PullToRefreshListView list = screen.findViewById(R.id.param_type_selector_list);

        // All three events share this down time, so they form one gesture.
        long now = SystemClock.uptimeMillis();
        // The touch goes down at (100, 100), moves to (100, 700) 50 ms later, and lifts at 100 ms:
        // a 600-pixel downward drag.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 700, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 700, 0));
        // Idling for two seconds gives the refresh time to run and reset.
        AppHost.idle(Duration.ofSeconds(2));

        assertTrue(AppHost.texts(screen).containsAll(Arrays.asList("本部", "项目")));
        // The list must have left the refreshing state after the pull.
        assertFalse(list.isRefreshing());
    }

    private static B_ParamType entry(String value, String name) {
        B_ParamType entry = new B_ParamType();
        // The value 0 goes with 本部 and 1 with 项目, in the order they are added to the list.
        entry.ParamValue = value;
        entry.ParamValueName = name;
        return entry;
    }
}
