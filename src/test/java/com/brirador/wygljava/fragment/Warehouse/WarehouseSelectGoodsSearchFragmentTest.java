/*
 * Checks the asset-warehouse material picker under Robolectric against a StandInServer that is
 * started from DATA before each test and ended after it. The test opens the picker for warehouse
 * 5, shows the classification list and picks its first row. It then searches 投影 and waits until
 * the server has received that query before it reads the list again. What it proves is that the
 * projector found by the search, filed under 办公设备, still shows after 电脑设备 was picked.
 */
package com.brirador.wygljava.fragment.Warehouse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.assetsWarehouse.AssetsWarehouseSelectGoodsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** 分类 of the asset material picker (3050017 with the word): a category that the searched word's materials lack lets them show. */
@RunWith(RobolectricTestRunner.class)
public class WarehouseSelectGoodsSearchFragmentTest {
    /**
     * Request 3050017 has two entries: the one whose when matches QueryCondition 投影 answers only
     * the projector (ID 2), and the one with no when condition lists both materials.
     */
    private static final String DATA = "{\"key\": \"AssetsSearchKey1\", \"nw\": {\"3050017\": ["
            + "{\"when\": {\"QueryCondition\": \"投影\"}, \"answer\": [{\"ID\": 2, \"MaterialName\": \"投影仪\", \"MaterialCode\": \"ZC-002\", \"AncestorName\": \"办公设备\"}]},"
            + "{\"answer\": [{\"ID\": 1, \"MaterialName\": \"笔记本电脑\", \"MaterialCode\": \"ZC-001\", \"AncestorName\": \"电脑设备\"},"
            + " {\"ID\": 2, \"MaterialName\": \"投影仪\", \"MaterialCode\": \"ZC-002\", \"AncestorName\": \"办公设备\"}]}]}}";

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
    public void searchedMaterialsOutsideTheChosenCategoryShow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsWarehouseSelectGoodsMainActivity.class);
        intent.putExtra("StoreHouseId", 5);
        AssetsWarehouseSelectGoodsMainActivity screen = AppHost.open(AssetsWarehouseSelectGoodsMainActivity.class, intent);
        screen.findViewById(R.id.tv_classification).performClick();
        AppHost.waitFor(() -> screen.findViewById(R.id.lsvSelectGoodsSearch) != null);
        ListView list = screen.findViewById(R.id.lsvSelectGoodsSearch);
        // Four rows show that the classification data has arrived, so a row can be tapped.
        AppHost.waitFor(() -> list.getAdapter().getCount() == 4);

        list.performItemClick(null, 0, 0); // 电脑设备
        assertEquals(3, list.getAdapter().getCount());
        ((EditText) screen.findViewById(R.id.edtSelectGoodsSearch)).setText("投影");
        screen.findViewById(R.id.txvSelectGoodsSearch).performClick();
        // The list is read again only after the server has seen a 3050017 request carrying 投影, not
        // merely after the tap.
        AppHost.waitFor(() -> server.received("3050017").stream().anyMatch(r -> "投影".equals(r.param("QueryCondition"))));
        // A count other than 3 ends the wait rather than exactly 2, so a wrong result still ends
        // the wait and fails the assertion below with its real count.
        AppHost.waitFor(() -> list.getAdapter().getCount() != 3);

        assertEquals(2, list.getAdapter().getCount());
    }
}
