/*
 * Checks that the pay order list's search box feeds its keyword into the 5107 query. The server
 * answers 5107 with an empty list. The test waits for the opening query, types a keyword, taps the
 * search icon and reads the Keyword parameter of the second query.
 */
package com.brirador.wygljava.activity.charge;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** The pay order list (5107) and its search box. */
@RunWith(RobolectricTestRunner.class)
public class ChargeOrderListActivityTest {
    private static final String DATA = "{\"key\": \"ChargeOrderKey01\", \"nw\": {\"5107\": {\"answer\": []}}}";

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
    public void searchingSendsTheKeywordWithTheOrderQuery() {
        ChargeOrderListActivity screen = AppHost.open(ChargeOrderListActivity.class);
        // Without this wait the search query could be recorded first, at index 0.
        AppHost.waitFor(() -> server.received("5107").size() == 1);
        ((EditText) screen.findViewById(R.id.edtSearch)).setText("A-101");
        screen.findViewById(R.id.imvSearch).performClick();
        AppHost.waitFor(() -> server.received("5107").size() == 2);
        assertEquals("A-101", server.received("5107").get(1).param("Keyword"));
    }
}
