/*
 * Checks how the temporary charge screen splits one submission when the server creates one charge
 * and refuses another. The test answers the house picker, which leads to the 5010 item request,
 * taps the single item listed, adds balances of 50 and 80, and taps pay. The 80 charge is refused
 * with a message. The 50 charge must reach the bill screen as the only charge in lstCharge, while
 * the refused one stays listed.
 */
package com.brirador.wygljava.activity.charge;

import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryTempPayAddE;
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

/** Temporary charges of a customer's house (items from 5010) submitted as charges (5005). */
@RunWith(RobolectricTestRunner.class)
public class ChargeTempPayNewActivityTest {
    /**
     * 5010 answers one charge item. A 5005 request with Balance 80 is refused with code -2 and a
     * message, and the other entry answers with one charge of BillAmount 50.
     */
    private static final String DATA = "{\"key\": \"ChargeTempPayKey\", \"nw\": {"
            + "\"5010\": {\"answer\": [{\"ChargeID\": 21, \"ChargeItemID\": 3, \"ChargeItemName\": \"临时费用\", \"ChargeName\": \"搬家费\", \"ChargeSum\": 0}]},"
            + "\"5005\": [{\"when\": {\"Balance\": \"80\"}, \"code\": \"-2\", \"message\": \"超出收费限额\"},"
            + " {\"store\": \"charges\", \"answer\": [{\"ChargeDetailID\": 501, \"HouseID\": 12, \"HouseName\": \"东湖花园->1栋->101\","
            + " \"CustomerID\": 5, \"CustomerName\": \"李华\", \"ChargeItemName\": \"搬家费\", \"BillAmount\": 50}]}]}}";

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
    public void ofTwoChargesTheCreatedOneGoesToTheBillAndTheRefusedOneStaysListed() {
        ChargeTempPayNewActivity screen = AppHost.open(ChargeTempPayNewActivity.class);
        screen.findViewById(R.id.txvTempHouse).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("CustomerID", 5L).putExtra("CustomerName", "李华")
                        .putExtra("HouseID", 12L).putExtra("HouseName", "东湖花园->1栋->101"));
        // Choosing the house is what sends the 5010 request for the charge items.
        waitFor(() -> server.received("5010").size() == 1);
        RecyclerView items = AppHost.list(screen, R.id.rcvTempChargeItem);
        // The single item must be laid out as a child before it can be touched.
        waitFor(() -> items.getChildCount() == 1);
        long now = SystemClock.uptimeMillis();
        // A press and a release at 10,10, 50 ms apart, make a tap on the first item.
        items.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        items.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ((EditText) screen.findViewById(R.id.edtTempBalance)).setText("50");
        screen.findViewById(R.id.btnTempAdd).performClick();
        ((EditText) screen.findViewById(R.id.edtTempBalance)).setText("80");
        screen.findViewById(R.id.btnTempAdd).performClick();
        ListAdapter listed = ((ListView) screen.findViewById(R.id.lsvTempPay)).getAdapter();
        assertEquals(2, listed.getCount());

        screen.findViewById(R.id.btnTempPay).performClick();
        // Both the toast and the two requests must be in before the bill is checked.
        waitFor(() -> "超出收费限额".equals(AppHost.latestToast()) && server.received("5005").size() == 2);

        ShadowActivity.IntentForResult bill = shadowOf(screen).getNextStartedActivityForResult();
        // The null check turns a missing started activity into a failed comparison rather than a
        // NullPointerException.
        assertEquals(ChargeUnPayDetailActivity.class.getName(), bill == null ? null : bill.intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ChargeQueryUnpayE> charges = (List<ChargeQueryUnpayE>) bill.intent.getSerializableExtra("lstCharge");
        assertEquals(1, charges.size());
        assertEquals(50, charges.get(0).BillAmount, 0);
        // The created charge has left the list; only the refused 80 remains.
        assertEquals(1, listed.getCount());
        assertEquals(80, ((ChargeQueryTempPayAddE) listed.getItem(0)).Balance, 0);
    }
}
