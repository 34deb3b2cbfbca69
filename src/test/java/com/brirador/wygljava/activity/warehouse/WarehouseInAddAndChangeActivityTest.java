/*
 * Opens WarehouseInAddAndChangeActivity, passes it picked goods through onActivityResult with
 * request code 3, and reads the total in txvInTotal after a row is removed or a price is typed.
 * The server has no operations to answer, so every value comes from the picked goods and the typed
 * text. After each change the list is measured and laid out again so its rows exist as children.
 */
package com.brirador.wygljava.activity.warehouse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseGoodsE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** A new in-store bill: the goods picked for it, their prices and amounts, and the total under the list. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseInAddAndChangeActivityTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.serveModuleUser("{\"key\": \"InStoreBillKey01\", \"nw\": {}}");
    }

    @After
    public void stopServer() {
        AppHost.end(server);
    }

    @Test
    public void removingTheOnlyGoodsClearsTheTotal() {
        WarehouseInAddAndChangeActivity screen = AppHost.open(WarehouseInAddAndChangeActivity.class);
        // One goods at price 5 gives a total of ￥5.00 before anything is changed.
        ListView list = pick(screen, goods(1, "灯管", 5f));
        assertEquals("￥5.00", ((TextView) screen.findViewById(R.id.txvInTotal)).getText().toString());

        list.getChildAt(0).findViewById(R.id.iv_status).performClick();
        // A zero idle runs the queued work so the removal reaches the adapter before the list is
        // laid out again.
        AppHost.idle(Duration.ZERO);
        layOut(list);

        assertEquals(0, list.getCount());
        assertEquals("￥0.00", ((TextView) screen.findViewById(R.id.txvInTotal)).getText().toString());
    }

    @Test
    public void typingAPriceThatStartsWithAPointCountsIt() {
        WarehouseInAddAndChangeActivity screen = AppHost.open(WarehouseInAddAndChangeActivity.class);
        ListView list = pick(screen, goods(1, "灯管", 5f));
        TextView price = list.getChildAt(0).findViewById(R.id.tv_price1);

        // ".5" typed one key at a time
        price.setText(".");
        // The lone "." must not stop the counting; once ".5" is in, the total reads ￥0.50.
        price.setText(".5");
        layOut(list);

        assertEquals("￥0.50", ((TextView) screen.findViewById(R.id.txvInTotal)).getText().toString());
    }

    private static ListView pick(WarehouseInAddAndChangeActivity screen, WarehouseGoodsE... picked) {
        ArrayList<WarehouseGoodsE> goods = new ArrayList<>();
        for (WarehouseGoodsE g : picked) {
            goods.add(g);
        }
        // RESULT_LIST is put as an ArrayList, which is Serializable, so it can travel as an Intent
        // extra.
        screen.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("RESULT_LIST", goods));
        ListView list = screen.findViewById(R.id.lsvInGoods);
        layOut(list);
        return list;
    }

    private static void layOut(ListView list) {
        // An exact width with unspecified height lets the list measure to fit all its rows; laying
        // out to that height makes each row a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    private static WarehouseGoodsE goods(int id, String name, float price) {
        WarehouseGoodsE g = new WarehouseGoodsE();
        g.ID = id;
        g.MaterialName = name;
        // The material code is derived from the id, so goods(1, ...) gets "M1".
        g.MaterialCode = "M" + id;
        g.RefPrice = price;
        return g;
    }
}
