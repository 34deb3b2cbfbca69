package com.brirador.wygljava.activity.equip;

import static com.brirador.wygljava.activity.equip.EquipStandIn.downloadedDesk;
import static com.brirador.wygljava.activity.equip.EquipStandIn.open;
import static com.brirador.wygljava.activity.equip.EquipStandIn.sent;
import static com.brirador.wygljava.activity.equip.EquipStandIn.upload;
import static com.brirador.wygljava.activity.equip.EquipStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.equip.InspectPlanE;
import com.brirador.wygljava.application.ServerOverride;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Received;
import standin.StandInServer;

/** The inspection desk (menu 7721, opened through PinKongSDK.launch): download, results recorded and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class EquipInspectDeskTest {
    private static final String UPLOAD = "POST /appserver/TestOnline.aspx";
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = EquipStandIn.start();
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerOverride.PROPERTY);
        server.stop();
    }

    @Test
    public void downloadedPlansAreCountedAndListed() throws Exception {
        EquipInspectDesk desk = Robolectric.buildActivity(EquipInspectDesk.class, EquipStandIn.launch("7721")).setup().get();
        TextView downCount = desk.findViewById(R.id.txvDownCount);
        waitFor(() -> downCount.getVisibility() == View.VISIBLE);
        assertEquals("the server holds one task for today", "1", downCount.getText().toString());

        desk.findViewById(R.id.lnlDown).performClick();
        TextView equipToDo = desk.findViewById(R.id.txvEquipUnCompCount);
        waitFor(() -> "2".equals(equipToDo.getText().toString()));
        assertEquals("2", equipToDo.getText().toString());
        assertEquals("1", ((TextView) desk.findViewById(R.id.txvTaskUnCompCount)).getText().toString());
        assertTrue("plans asked for the downloaded task", server.received("203112").get(0).param("Condition").contains("501"));

        desk.findViewById(R.id.lnlUnCompEquip).performClick();
        EquipInspectEquipList list = open(desk, EquipInspectEquipList.class, screen -> { });
        ListView plans = list.findViewById(R.id.lsvEquip);
        assertEquals(2, plans.getAdapter().getCount());
        assertEquals("1号生活水泵", ((InspectPlanE) plans.getAdapter().getItem(0)).EquipName);
        assertEquals("2号排风机", ((InspectPlanE) plans.getAdapter().getItem(1)).EquipName);
    }

    @Test
    public void uploadSendsTheResultsAndEachPhotoOnce() throws Exception {
        EquipInspectDesk desk = downloadedDesk();
        String pumpPhoto = EquipStandIn.inspectWithFault(desk, "YGCSS9001∝1号生活水泵∝SB-9001∝地下室泵房");
        upload(desk);

        String items = sent(server.received("203123").get(0));
        assertTrue(items, items.contains("\"ID\":701") && items.contains("\"ItemResult\":2") && items.contains("\"ItemRemark\":\"漏水\""));
        assertTrue(sent(server.received("203113").get(0)).contains("\"ID\":601"));
        List<Received> photos = server.received(UPLOAD);
        assertEquals(1, photos.size());
        assertEquals(pumpPhoto, photos.get(0).param("FileName"));
        assertEquals("701", photos.get(0).param("ServerTableID"));
        assertEquals(View.GONE, desk.findViewById(R.id.txvUpCount).getVisibility());

        String fanPhoto = EquipStandIn.inspectWithFault(desk, "YGCSS9002∝2号排风机∝SB-9002∝屋顶");
        upload(desk);
        photos = server.received(UPLOAD);
        assertEquals("the second upload sends only the new photo", 2, photos.size());
        assertEquals(fanPhoto, photos.get(1).param("FileName"));
    }
}
