/*
 * Checks how the prepayment screen splits one submission when the server creates one charge and
 * refuses another. The test answers the house picker, adds prepayments of 120 and 300 through add,
 * and taps pay, which leads to two 5005 requests. The accepted prepayment must reach the bill
 * screen as the only charge in its lstCharge extra. The refused one stays listed with its balance
 * of 300.
 */
package com.brirador.wygljava.activity.charge;

import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryPrePayAddE;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryUnpayE;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** Prepayments of a customer's house submitted as prepaid charges (5005). */
@RunWith(RobolectricTestRunner.class)
public class ChargePrePayNewActivityTest {
    /**
     * A 5005 request with Balance 300 is refused with code -2 and a message; the other entry
     * answers with one charge of BillAmount 120.
     */
    private static final String DATA = "{\"key\": \"ChargePrepayKeys\", \"nw\": {"
            + "\"5005\": [{\"when\": {\"Balance\": \"300\"}, \"code\": \"-2\", \"message\": \"超出预收限额\"},"
            + " {\"store\": \"charges\", \"answer\": [{\"ChargeDetailID\": 601, \"HouseID\": 12, \"HouseName\": \"东湖花园->1栋->101\","
            + " \"CustomerID\": 5, \"CustomerName\": \"李华\", \"ChargeItemName\": \"物业费\", \"BillAmount\": 120}]}]}}";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.serveModuleUser(DATA);
    }

    @After
    public void stopServer() {
        AppHost.end(server);
    }

    /**
     * Taps add, which starts an activity for a result, then hands one prepayment back to the
     * screen as that result; only the balance differs between calls.
     */
    private static void add(ChargePrePayNewActivity screen, double balance) {
        screen.findViewById(R.id.common_topbar_right_btn_xz).performClick();
        ChargeQueryPrePayAddE prePay = new ChargeQueryPrePayAddE();
        prePay.ChargeItemID = 3;
        prePay.ChargeItemName = "物业费";
        prePay.CustomerID = 5;
        prePay.CustomerName = "李华";
        prePay.HouseID = 12;
        prePay.Balance = balance;
        prePay.CalcStartDate = "2024-01-01";
        prePay.CalcEndDate = "2024-03-31";
        // getNextStartedActivityForResult removes the started request from Robolectric's queue, so
        // the later check finds only what pay starts.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("ChargeQueryPrePayAddE", prePay));
    }

    @Test
    public void ofTwoPrepaymentsTheCreatedOneGoesToTheBillAndTheRefusedOneStaysListed() {
        ChargePrePayNewActivity screen = AppHost.open(ChargePrePayNewActivity.class);
        screen.findViewById(R.id.tv_house_name).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("CustomerID", 5L).putExtra("CustomerName", "李华")
                        .putExtra("HouseID", 12L).putExtra("HouseName", "东湖花园->1栋->101"));
        add(screen, 120);
        add(screen, 300);
        ListAdapter listed = ((ListView) screen.findViewById(R.id.lv_order)).getAdapter();
        assertEquals(2, listed.getCount());

        screen.findViewById(R.id.btnPay).performClick();
        // Waits for both the refusal toast and both requests, so the bill is checked only after
        // both answers are in.
        waitFor(() -> "超出预收限额".equals(AppHost.latestToast()) && server.received("5005").size() == 2);

        ShadowActivity.IntentForResult bill = shadowOf(screen).getNextStartedActivityForResult();
        // The null check turns a missing started activity into a failed comparison rather than a
        // NullPointerException.
        assertEquals(ChargeUnPayDetailActivity.class.getName(), bill == null ? null : bill.intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ChargeQueryUnpayE> charges = (List<ChargeQueryUnpayE>) bill.intent.getSerializableExtra("lstCharge");
        assertEquals(1, charges.size());
        assertEquals(120, charges.get(0).BillAmount, 0);
        // The created prepayment has left the list; only the refused one remains.
        assertEquals(1, listed.getCount());
        assertEquals(300, ((ChargeQueryPrePayAddE) listed.getItem(0)).Balance, 0);
    }
}
