/*
 * Builds WareHouseGoodsInStoreListAdapter over two goods with balances 10 and 2.5 and a listener
 * that records every total the adapter reports.
 */
package com.brirador.wygljava.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseBillDataWithMaterialE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Goods picked for a warehouse in-store bill; the total of their balances goes to the screen. */
@RunWith(RobolectricTestRunner.class)
public class WareHouseGoodsInStoreListAdapterTest {

    @Test
    public void redrawingTheLastRowReportsTheSameTotal() {
        List<Float> reported = new ArrayList<>();
        WareHouseGoodsInStoreListAdapter adapter = new WareHouseGoodsInStoreListAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(goods(10f), goods(2.5f))), reported::add);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Three draws yield two reports, so here only the last row's draws report; each report
        // must be the whole sum 10 + 2.5 = 12.5, even when row 0 was not drawn again before it.
        adapter.getView(0, null, parent);
        adapter.getView(1, null, parent);
        // the last row is drawn again (scrolled back into view) without row 0
        adapter.getView(1, null, parent);

        assertEquals(Arrays.asList(12.5f, 12.5f), reported);
    }

    private static WarehouseBillDataWithMaterialE goods(float balance) {
        WarehouseBillDataWithMaterialE e = new WarehouseBillDataWithMaterialE();
        e.MaterialName = "灯管";
        e.Balance = balance;
        return e;
    }
}
