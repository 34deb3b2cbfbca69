package com.brirador.wygljava.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.ServerOverride;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The work-order list (menu 7710): the menu tabs come from 25192, the first tab's orders from 2601. */
@RunWith(RobolectricTestRunner.class)
public class WOOrderListActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(new File("src/test/resources/standin/work-orders.json"));
        System.setProperty(ServerOverride.PROPERTY, server.setting());
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        store.storeLoginUserInfo("zhangwei", "Pass1234");
        store.storeUserId(1001);
        store.updatePrecinctID(11, "东湖花园");
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerOverride.PROPERTY);
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Texts of one id in the list's rows. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void listShowsTheOrdersOfTheFirstTab() throws Exception {
        WOOrderListActivity activity = Robolectric.buildActivity(WOOrderListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        waitFor(() -> texts(list, R.id.tv_order_title).size() == 2);

        assertEquals(List.of("3号楼电梯故障", "楼道灯不亮"), texts(list, R.id.tv_order_title));
        assertEquals(List.of("3-1-101", "5-2-302"), texts(list, R.id.tv_order_address));
        assertEquals("1", server.received("2601").get(0).params.get("StateType").getAsString());
        assertEquals("11", server.received("2601").get(0).params.get("HouseID").getAsString());
    }
}
