package com.brirador.wygljava.activity.assetsWarehouse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** Picking the items of a count plan to add (3050122, searched by name). */
@RunWith(RobolectricTestRunner.class)
public class AssetsWarehouseInventoryListActivityTest {
    private static final String DATA = "{\"key\": \"InventoryKey0001\", \"nw\": {\"3050122\": ["
            + "{\"when\": {\"PlanDetailID\": \"31\", \"PageIndex\": \"0\"}, \"answer\": [{\"ID\": 501, \"MaterialName\": \"笔记本电脑\"},"
            + " {\"ID\": 502, \"MaterialName\": \"台式电脑\"}]},"
            + "{\"answer\": []}]}}";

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
    public void searchAsksForThePlansRowsByTheKeyword() {
        AssetsWarehouseInventoryListActivity screen = openPlan();
        AppHost.waitFor(() -> server.received("3050122").size() == 1);

        EditText search = screen.findViewById(R.id.search_content);
        search.setText("电脑");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitFor(() -> server.received("3050122").size() == 2);

        assertEquals("31", server.received("3050122").get(1).param("PlanDetailID"));
        assertEquals("电脑", server.received("3050122").get(1).param("MaterialName"));
        assertEquals("0", server.received("3050122").get(1).param("PageIndex"));
    }

    private AssetsWarehouseInventoryListActivity openPlan() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsWarehouseInventoryListActivity.class)
                .putExtra("PlanDetailID", 31L);
        return AppHost.open(AssetsWarehouseInventoryListActivity.class, intent);
    }
}
