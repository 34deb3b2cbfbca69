/*
 * Checks that the fitment inspection screen does not report a save as done when the device store
 * fails to write. The test saves one plan for house 435 with one item, opens the screen for that
 * house, then drops the items table before tapping save. It expects no alert dialog, a toast
 * carrying SQLite's missing-table text, and the screen still open.
 */
package com.brirador.wygljava.activity.fitmentInspect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.fitmentInspect.B_FitmentInspect_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.fitmentInspect.FitmentInspectE;
import com.brirador.wygljava.agent.data.entity.fitmentInspect.FitmentInspectItemE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;

import cn.obtelio.greenhome.manager.AppHost;

/** The fitment inspection of one downloaded plan, saved on the device. */
@RunWith(RobolectricTestRunner.class)
public class FitmentInspectItemTest {

    @Test
    public void aSaveThatTheStoreRefusesIsNotReportedDone() {
        Context context = RuntimeEnvironment.getApplication();
        // Precinct ids are stored as the string 3 before the plan is saved.
        LocalStoreSingleton.getInstance().storeResPrecinctIDs("3");
        FitmentInspectE plan = new FitmentInspectE();
        plan.ID = 601;
        plan.HouseID = 435;
        plan.HouseName = "1栋101";
        plan.OpStartTime = "2024-05-06 09:00";
        FitmentInspectItemE item = new FitmentInspectItemE();
        item.ID = 6011;
        item.FitmentInspectPlanID = 601;
        item.ItemName = "水电阶段";
        item.ItemContent = "线管走向";
        item.ItemResult = 1;
        plan.ItemList = new ArrayList<>(Collections.singletonList(item));
        // The ReturnCodeE passed in is not read afterwards.
        new B_FitmentInspect_Sql(context).saveFitmentInspect(Collections.singletonList(plan), new ReturnCodeE());

        // setup takes the screen through create and resume, so it is built and showing before the
        // table is dropped.
        FitmentInspectItem screen = Robolectric.buildActivity(FitmentInspectItem.class,
                new Intent(context, FitmentInspectItem.class).putExtra("HouseID", 435L)).setup().get();
        // the store can no longer write the plan's items
        new B_FitmentInspect_Sql(context).getWritableDatabase().execSQL("drop table Wygl_Fitment_Inspect_Item");
        screen.findViewById(R.id.txvSave).performClick();
        // Lets work queued by the click run before the checks.
        AppHost.idle(java.time.Duration.ZERO);

        assertNull("no 保存成功 is shown", ShadowAlertDialog.getLatestAlertDialog());
        // The toast text doubles as the failure message.
        assertTrue(AppHost.latestToast(), AppHost.latestToast().contains("no such table"));
        // Not finishing means the failed save did not close the screen.
        assertFalse(screen.isFinishing());
    }
}
