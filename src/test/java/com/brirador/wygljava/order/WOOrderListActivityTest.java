package com.brirador.wygljava.order;

import static com.brirador.wygljava.order.WOStandIn.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The work-order list (menu 7710): the menu tabs come from 25192, the first tab's orders from 2601. */
@RunWith(RobolectricTestRunner.class)
public class WOOrderListActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = WOStandIn.start();
    }

    @After
    public void stopServer() {
        WOStandIn.stop(server);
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
