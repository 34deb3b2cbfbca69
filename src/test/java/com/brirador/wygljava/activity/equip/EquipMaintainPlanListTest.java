/*
 * Drives the maintenance-plan screen against a StandInServer started for each test: openPlans
 * opens menu 7723 through EquipStandIn and stopServer ends the server. The first test takes one
 * plan through download, completion on EquipMaintainPlanDetail, the done filter and upload, and
 * checks the requests the server received at each step. The second test opens the history screen
 * and checks that a plan kept on the server is shown read-only. Within a test each step depends on
 * the earlier ones, because the list and the server's recorded requests carry over from step to
 * step.
 */
package com.brirador.wygljava.activity.equip;

import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static com.brirador.wygljava.activity.equip.EquipStandIn.open;
import static com.brirador.wygljava.activity.equip.EquipStandIn.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.obtelio.greenhome.manager.AppHost;
import standin.Received;
import standin.StandInServer;

/** The maintenance plans (menu 7723): downloaded, done on the device and uploaded; the history kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class EquipMaintainPlanListTest {
    private StandInServer server;
    private EquipMaintainPlanList plans;

    @Before
    public void openPlans() throws Exception {
        // Started before the activity is built, so setup already finds the server set as the run
        // setting.
        server = EquipStandIn.start();
        // launch gives the intent PinKongSDK.launch started for menu 7723, so the screen opens as
        // it does from that menu.
        plans = Robolectric.buildActivity(EquipMaintainPlanList.class, EquipStandIn.launch("7723")).setup().get();
    }

    @After
    public void stopServer() {
        // Runs even when the test fails, so each test's server from openPlans is always ended.
        AppHost.stopServer(server);
    }

    @Test
    public void planIsDownloadedDoneShownWithItsItemsAndUploaded() throws Exception {
        ListView list = plans.findViewById(R.id.lsvPlan);
        // lnlDown starts the download, and the list fills asynchronously, so the count is awaited
        // rather than read at once.
        plans.findViewById(R.id.lnlDown).performClick();
        waitFor(() -> list.getCount() == 1);
        // The download makes two requests: 203010 asked for user 7, and 203011 for plan 801.
        assertEquals("801", server.received("203011").get(0).param("IDs"));
        assertEquals("7", server.received("203010").get(0).param("ChargeUserID"));

        tap(list, 0);
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand back the photo path.
        String[] photo = new String[1];
        // open asserts that the tap started EquipMaintainPlanDetail, runs the block on it and
        // returns its result to plans.
        open(plans, EquipMaintainPlanDetail.class, plan -> {
            LinearLayout items = plan.findViewById(R.id.lnlItems);
            ((CheckBox) items.getChildAt(0)).setChecked(true);
            ((CheckBox) items.getChildAt(1)).setChecked(true);
            ((EditText) plan.findViewById(R.id.txtMaintainContent)).setText("更换轴承润滑油");
            photo[0] = EquipStandIn.takePhoto(plan, R.id.gvPhotos);
            // Saving with both items checked completes the plan, so it drops out of the list under
            // the current status filter (count 0 below).
            plan.findViewById(R.id.txvSave).performClick();
        });
        assertEquals(0, list.getCount());

        ((RadioGroup) plans.findViewById(R.id.rdgStatus)).check(R.id.rb1);
        tap(list, 0);
        open(plans, EquipMaintainPlanDetail.class, plan -> {
            LinearLayout items = plan.findViewById(R.id.lnlItems);
            assertEquals("the done plan shows its items", 2, items.getChildCount());
            assertTrue(((CheckBox) items.getChildAt(1)).isChecked());
            // A done plan's items stay checked but are disabled.
            assertFalse(items.getChildAt(1).isEnabled());
            LinearLayout materials = plan.findViewById(R.id.lnlMaterials);
            assertTrue(((TextView) materials.getChildAt(0)).getText().toString().startsWith("润滑油"));
        });

        // upload taps lnlUp and waits until mHttpUpload is idle and a new toast has been shown.
        EquipStandIn.upload(plans, plans.mHttpUpload);
        // The Data of 203012 is a list, so it is decrypted with sent and checked as raw JSON text.
        String sent = EquipStandIn.sent(server.received("203012").get(0));
        assertTrue(sent, sent.contains("\"ID\":801") && sent.contains("\"MaintainContent\":\"更换轴承润滑油\"")
                && sent.contains("\"IsChecked\":1"));
        // The photo goes in its own POST, with the path takePhoto returned as FileName and file
        // kind 90.
        Received upload = server.received("POST /appserver/TestOnline.aspx").get(0);
        assertEquals(photo[0], upload.param("FileName"));
        assertEquals("90", upload.param("FileKind"));
        // txvUpCount is hidden once nothing is left to upload.
        assertEquals(View.GONE, plans.findViewById(R.id.txvUpCount).getVisibility());
    }

    @Test
    public void historyShowsTheDonePlansOfTheServerWithTheirItems() throws Exception {
        // txvHistory starts EquipMaintainPlanHistoryActivity, and open picks up that intent.
        plans.findViewById(R.id.txvHistory).performClick();
        open(plans, EquipMaintainPlanHistoryActivity.class, history -> {
            ListView list = history.findViewById(R.id.list_view);
            waitFor(() -> list.getCount() == 1);
            // The history is requested from 203015 for user 7.
            assertEquals("7", server.received("203015").get(0).param("ChargeUserID"));
            tap(list, 0);
            open(history, EquipMaintainPlanDetail.class, plan -> {
                assertEquals("水泵季度保养", ((TextView) plan.findViewById(R.id.txvPlanName)).getText().toString());
                CheckBox item = (CheckBox) ((LinearLayout) plan.findViewById(R.id.lnlItems)).getChildAt(0);
                assertEquals("紧固地脚螺栓", item.getText().toString());
                assertTrue(item.isChecked());
                // The save button is invisible, so a plan opened from history cannot be saved.
                assertEquals(View.INVISIBLE, plan.findViewById(R.id.txvSave).getVisibility());
            });
        });
    }
}
