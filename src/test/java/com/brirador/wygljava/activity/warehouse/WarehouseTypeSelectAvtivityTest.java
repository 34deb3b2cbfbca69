/*
 * Opens WarehouseTypeSelectAvtivity with an int Type extra of 2 and checks that the single 6000101
 * request sends that type to the server.
 */
package com.brirador.wygljava.activity.warehouse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** Choosing a business type: the stores of the type passed in (6000101). */
@RunWith(RobolectricTestRunner.class)
public class WarehouseTypeSelectAvtivityTest {
    /**
     * 6000101 answers one store to any request, since the entry carries no condition.
     */
    private static final String DATA = "{\"key\": \"WarehouseTypeKey\", \"nw\": {\"6000101\":"
            + " {\"answer\": [{\"ID\": 4, \"StoreHouseName\": \"工程仓\"}]}}}";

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
    public void asksForTheTypePassedIn() {
        AppHost.open(WarehouseTypeSelectAvtivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WarehouseTypeSelectAvtivity.class).putExtra("Type", 2));
        AppHost.waitFor(() -> server.received("6000101").size() == 1);

        // The int extra arrives at the server as the text "2".
        assertEquals("2", server.received("6000101").get(0).param("Type"));
    }
}
