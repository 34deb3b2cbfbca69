package com.brirador.wygljava.order;

import static com.brirador.wygljava.order.WOOrderListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.ServerOverride;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.Received;
import standin.StandInServer;

/** A work order opened as a notification opens it ("7710|id"): its detail, then an action taken on it. */
@RunWith(RobolectricTestRunner.class)
public class WOOrderDetailActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(new File("src/test/resources/standin/work-orders.json"));
        System.setProperty(ServerOverride.PROPERTY, server.setting());
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        store.storeLoginUserInfo("zhangwei", "Pass1234");
        store.storeUserId(1001);
        store.updatePrecinctID(11, "东湖花园");
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerOverride.PROPERTY);
        server.stop();
    }

    @Test
    public void invalidatingAnOrderSendsTheReasonTheUserTyped() throws Exception {
        Intent notified = new Intent(GlobalApplication.getInstance(), WOOrderDetailActivity.class)
                .putExtra(WOOrderDetailActivity.EXTRA_ID, 501L);
        WOOrderDetailActivity detail = Robolectric.buildActivity(WOOrderDetailActivity.class, notified).setup().get();
        LinearLayout actions = detail.findViewById(R.id.ll_action);
        waitFor(() -> actions.getChildCount() > 0);

        assertEquals("3号楼电梯故障", ((TextView) detail.findViewById(R.id.tv_order_title)).getText().toString());
        View invalid = null;
        for (int i = 0; i < actions.getChildCount(); i++) {
            TextView name = actions.getChildAt(i).findViewById(R.id.tv_action_name);
            if (name != null && "作废".contentEquals(name.getText())) {
                invalid = actions.getChildAt(i);
            }
        }
        invalid.performClick();

        Intent opened = shadowOf(detail).getNextStartedActivityForResult().intent;
        WOOrderInvalidActivity form = Robolectric.buildActivity(WOOrderInvalidActivity.class, opened).setup().get();
        ((EditText) form.findViewById(R.id.et_invalid_reason)).setText("业主已自行修好");
        form.findViewById(R.id.tv_submit).performClick();
        waitFor(form::isFinishing);

        Received request = server.received("602013").get(0);
        assertEquals("501", request.params.get("ServiceID").getAsString());
        assertEquals("业主已自行修好", request.params.get("Explain").getAsString());
        assertTrue(form.isFinishing());
        assertEquals(WOOrderInvalidActivity.RESULT_OK, shadowOf(form).getResultCode());
    }
}
