package com.brirador.wygljava.order;

import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static com.brirador.wygljava.order.WOStandIn.addPhoto;
import static com.brirador.wygljava.order.WOStandIn.assertCloses;
import static com.brirador.wygljava.order.WOStandIn.next;
import static com.brirador.wygljava.order.WOStandIn.pick;
import static com.brirador.wygljava.order.WOStandIn.pickType;
import static com.brirador.wygljava.order.WOStandIn.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceAddFlowstyleW;
import com.brirador.wygljava.agent.helper.AESHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** The work-order list (menu 7710): the menu tabs come from 25192, the first tab's orders from 2601; its + adds an order. */
@RunWith(RobolectricTestRunner.class)
public class WOOrderListActivityTest {

    /**
     * Each test gets its own server from startServer, and the assertions read the requests it
     * recorded.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // WOStandIn.start also clears the tracked screens and stores the login user, user id 1001
        // and precinct 11, so the activity's requests carry that state.
        server = WOStandIn.start();
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    /** Texts of one id in the list's rows. */
    static List<String> texts(RecyclerView list, int id) {
        // Only rows that are currently attached as children are read, so rows scrolled off screen
        // are not counted.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row without a view of this id is skipped, so the result can be shorter than
            // getChildCount().
            View text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void listShowsTheOrdersOfTheFirstTab() throws Exception {
        WOOrderListActivity activity = Robolectric.buildActivity(WOOrderListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        // The server answers asynchronously, so the test polls until two titles are bound;
        // asserting at once would see an empty list.
        waitFor(() -> texts(list, R.id.tv_order_title).size() == 2);

        assertEquals(List.of("3号楼电梯故障", "楼道灯不亮"), texts(list, R.id.tv_order_title));
        assertEquals(List.of("3-1-101", "5-2-302"), texts(list, R.id.tv_order_address));
        // The HouseID of 11 is the precinct that WOStandIn.start stored, so this checks that the
        // stored precinct reaches the request.
        assertEquals("1", server.received("2601").get(0).params.get("StateType").getAsString());
        assertEquals("11", server.received("2601").get(0).params.get("HouseID").getAsString());
    }

    @Test
    public void aNewOrderFromThePlusGetsAFileIdUploadsThePhotoAndIsSent() throws Exception {
        WOOrderListActivity list = Robolectric.buildActivity(WOOrderListActivity.class).setup().get();
        list.findViewById(R.id.iv_add_order).performClick();
        // pick waits until the type row appears, then taps it with performItemClick or
        // performClick, depending on the list kind.
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.rv_order_type), "报修");
        // next asserts that the last started intent targets the form, then builds the form from
        // that intent.
        ServiceAddFlowstyleW form = next(list, ServiceAddFlowstyleW.class);
        form.findViewById(R.id.txv_service_type).performClick();
        pickType(form);
        type(form, R.id.edt_content, "5号楼电梯异响");
        // addPhoto writes a three-byte file and returns it through the picker screen as if a
        // gallery had chosen it.
        addPhoto(form, form.findViewById(R.id.take_photo));
        form.findViewById(R.id.txv_submit).performClick();
        // The assertions below read requests made on submit, so they only make sense once the form
        // has finished.
        assertCloses(form);

        assertEquals(1, server.received("2531").size());
        // The same 7531 is expected as ReportPhoto at 98, so the file id used for the upload must
        // also reach the order.
        assertEquals("7531", server.received("POST /appserver/appserver.aspx").get(0).param("FileID"));
        // The 2520 body is encrypted with the server's key; it is decrypted, then the first
        // element of Request.Data is read.
        JsonObject order = JsonParser.parseString(AESHelper.decrypt(server.received("2520").get(0).body, server.key()))
                .getAsJsonObject().getAsJsonObject("Request").getAsJsonArray("Data").get(0).getAsJsonObject();
        assertEquals("7531", order.get("ReportPhoto").getAsString());
        assertEquals("31", order.get("ServiceTypeID").getAsString());
        assertEquals("5号楼电梯异响", order.get("Content").getAsString());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The default of 0 makes a missing BusinessID extra fail the comparison with 601.
        assertEquals(601, shadowOf(form).getResultIntent().getLongExtra("BusinessID", 0));
    }
}
