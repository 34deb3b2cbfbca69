/*
 * Binds one pay order with OrderStatus 0 through the charge order adapter and checks that its pay
 * button is visible.
 */
package com.brirador.wygljava.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargePayOrderListE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Pay orders: each order as a card, with its pay button while it is unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ChargeOrderListAdapterTest {

    @Test
    public void anUnpaidOrderShowsItsPayButton() {
        ChargePayOrderListE order = new ChargePayOrderListE();
        order.TransSerial = "T1";
        // OrderStatus 0 is the state this test treats as unpaid; the serial only fills the card.
        order.OrderStatus = 0;
        ChargeOrderListAdapter adapter = new ChargeOrderListAdapter(RuntimeEnvironment.getApplication(),
                Collections.singletonList(order));

        // A real ListView is passed as parent, so the row is inflated the way the list would
        // inflate it.
        View row = adapter.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));

        assertEquals(View.VISIBLE, row.findViewById(R.id.btnPay).getVisibility());
    }
}
