/*
 * Builds ReturnGoodsApplyAddActivity directly, hands it a chosen bill through onActivityResult,
 * and taps the plus buttons of the two item rows the test server returns from return-bill.json.
 * The rows must keep separate counts and money.
 */
package com.brirador.wygljava.activity.warehouse;

import cn.obtelio.greenhome.manager.AppHost;
import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.StandInServer;

/** A new goods return: the items of the chosen bill (6000451) get their return amounts from plus and minus. */
@RunWith(RobolectricTestRunner.class)
public class ReturnGoodsApplyAddActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.serve(StandInServer.start(new File("src/test/resources/com/brirador/wygljava/activity/warehouse/return-bill.json")));
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void eachItemCountsItsOwnReturnAmount() {
        ReturnGoodsApplyAddActivity screen = Robolectric.buildActivity(ReturnGoodsApplyAddActivity.class).setup().get();
        // Request code 100 carries the picked bill: ID 9001, its batch number and bill type "1";
        // this is what starts the item request.
        screen.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("ID", 9001L).putExtra("BatchNo", "CK-9001").putExtra("billType", "1"));
        ListView list = screen.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Measuring and laying out the list makes it create its row views so getChildAt can return
        // them; 4000 pixels of height holds both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        View seal = list.getChildAt(0);
        View belt = list.getChildAt(1);
        seal.findViewById(R.id.tv_num_add).performClick();
        seal.findViewById(R.id.tv_num_add).performClick();
        belt.findViewById(R.id.tv_num_add).performClick();

        // Each row reads its own tap count, 2 and 1, and its own money, so a tap on one row must
        // not change the other.
        assertEquals("2", ((TextView) seal.findViewById(R.id.et_num)).getText().toString());
        assertEquals("1", ((TextView) belt.findViewById(R.id.et_num)).getText().toString());
        assertEquals("￥5.0", ((TextView) seal.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("￥10.0", ((TextView) belt.findViewById(R.id.tv_money)).getText().toString());
    }
}
