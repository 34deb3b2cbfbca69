package com.brirador.wygljava.activity.equip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.equip.InspectPlanE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.ServerOverride;
import com.brirador.wygljava.sdk.PinKongSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The inspection desk (menu 7721, opened through PinKongSDK.launch) downloads the day's tasks, plans and items the server holds and shows them. */
@RunWith(RobolectricTestRunner.class)
public class EquipInspectDeskTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = EquipStandIn.start();
        LocalStoreSingleton.getInstance().storeUserId(7);
        LocalStoreSingleton.getInstance().updatePrecinctID(3, "一期");
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerOverride.PROPERTY);
        server.stop();
    }

    @Test
    public void downloadedPlansAreCountedAndListed() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        PinKongSDK.launch(host, "7721");
        EquipInspectDesk desk = Robolectric.buildActivity(EquipInspectDesk.class, shadowOf(host).getNextStartedActivity()).setup().get();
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
        Intent opened = shadowOf(desk).getNextStartedActivity();
        EquipInspectEquipList list = Robolectric.buildActivity(EquipInspectEquipList.class, opened).setup().get();
        ListView plans = list.findViewById(R.id.lsvEquip);
        assertEquals(2, plans.getAdapter().getCount());
        assertEquals("1号生活水泵", ((InspectPlanE) plans.getAdapter().getItem(0)).EquipName);
        assertEquals("2号排风机", ((InspectPlanE) plans.getAdapter().getItem(1)).EquipName);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
