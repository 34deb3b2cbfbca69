package com.brirador.wygljava.order;

import static com.brirador.wygljava.order.WOStandIn.act;
import static com.brirador.wygljava.order.WOStandIn.addPhoto;
import static com.brirador.wygljava.order.WOStandIn.detail;
import static com.brirador.wygljava.order.WOStandIn.pickParam;
import static com.brirador.wygljava.order.WOStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Received;
import standin.StandInServer;

/** A work order opened as a notification opens it ("7710|id"): its detail, then an action taken on it. */
@RunWith(RobolectricTestRunner.class)
public class WOOrderDetailActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = WOStandIn.start();
    }

    @After
    public void stopServer() {
        WOStandIn.stop(server);
    }

    @Test
    public void invalidatingAnOrderSendsTheReasonTheUserTyped() throws Exception {
        WOOrderDetailActivity detail = detail(501);
        assertEquals("3号楼电梯故障", ((TextView) detail.findViewById(R.id.tv_order_title)).getText().toString());

        WOOrderInvalidActivity form = act(detail, "作废", WOOrderInvalidActivity.class);
        ((EditText) form.findViewById(R.id.et_invalid_reason)).setText("业主已自行修好");
        form.findViewById(R.id.tv_submit).performClick();
        waitFor(form::isFinishing);

        Received request = server.received("602013").get(0);
        assertEquals("501", request.params.get("ServiceID").getAsString());
        assertEquals("业主已自行修好", request.params.get("Explain").getAsString());
        assertTrue(form.isFinishing());
        assertEquals(WOOrderInvalidActivity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void aFollowUpWhosePhotoUploadFailsSaysSoAndEndsTheWait() throws Exception {
        WOOrderFollowUpActivity form = act(detail(505), "跟进", WOOrderFollowUpActivity.class);
        form.findViewById(R.id.tv_follow_type).performClick();
        pickParam(form, "电话回访");
        ((EditText) form.findViewById(R.id.et_transfer_reason)).setText("已联系业主");
        addPhoto(form, form.findViewById(R.id.take_photo));
        form.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "上传附件失败!".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("505", server.received("602020").get(0).params.get("BusinessID").getAsString());
        assertEquals("9505", server.received("POST /appserver/TestOnline.aspx").get(0).param("ServerTableID"));
        assertEquals("上传附件失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
    }
}
