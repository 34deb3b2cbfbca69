/*
 * Opens the charge home under Robolectric with a StandInServer that answers 5116 with an empty
 * list and 5115 with the year's sums. It checks that the amount pager shows 12.35 and 10.00. These
 * match ChargeSum 123456 and PaidChargeSum 100000, each divided by 10000 and shown to two places
 * (12.3456 rounds to 12.35).
 */
package com.brirador.wygljava.fragment.charge;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.charge.ChargeMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** The charge home (mobile): opening it shows the receivable/received amounts of the year (5115). */
@RunWith(RobolectricTestRunner.class)
public class ChargeIndexMobileFragmentTest {
    private static final String DATA = "{\"key\": \"ChargeIndexKey01\", \"nw\": {"
            + "\"5116\": {\"answer\": []},"
            + "\"5115\": {\"answer\": [{\"ChargeSum\": 123456, \"PaidChargeSum\": 100000, \"UnPaidChargeSum\": 23456, \"Rate\": 81}]}}}";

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
    public void openingTheHomeShowsTheYearsReceivableAmount() {
        ChargeMainActivity screen = AppHost.open(ChargeMainActivity.class);
        // The single 5116 request marks that the screen has begun loading before its views are
        // laid out.
        AppHost.waitFor(() -> server.received("5116").size() == 1);
        View amounts = screen.findViewById(R.id.vpChargeAmount);
        View root = screen.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at 1080 by 4000, and AppHost.texts then
        // reads the texts of the amount pager.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        // The test waits for the receivable text first, then checks the received amount at once.
        AppHost.waitFor(() -> AppHost.texts(amounts).contains("12.35"));
        assertTrue(AppHost.texts(amounts).contains("10.00"));
    }
}
