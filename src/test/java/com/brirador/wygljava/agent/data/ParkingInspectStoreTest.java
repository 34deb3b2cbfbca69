/*
 * Exercises the parking inspection store in two tests. In the first, a save of a plan with no item
 * list must return -100 and leave no transaction open. In the second, a full round of save,
 * on-device update and upload callback must leave neither the plan nor its items pending. Both
 * tests set the singleton's precinct to 3 first and build a fresh store on the application
 * context.
 */
package com.brirador.wygljava.agent.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brirador.wygljava.agent.data.bean.ParkingInspect.B_ParkingInspect_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.parkingInspect.ParkingInspectE;
import com.brirador.wygljava.agent.data.entity.parkingInspect.ParkingInspectE_Upload;
import com.brirador.wygljava.agent.data.entity.parkingInspect.ParkingInspectItemE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The parking inspection's offline store: downloaded plans, local edits waiting for upload, the upload callback. */
@RunWith(RobolectricTestRunner.class)
public class ParkingInspectStoreTest {

    @Test
    public void failedSaveEndsItsTransaction() {
        LocalStoreSingleton.getInstance().updatePrecinctID(3, "一期");
        B_ParkingInspect_Sql store = new B_ParkingInspect_Sql(RuntimeEnvironment.getApplication());
        ParkingInspectE plan = plan(1);
        // A null ItemList is the failing input: the save must report -100 and still close whatever
        // transaction it began.
        plan.ItemList = null;

        assertEquals(-100, store.saveParkingInspect(Collections.singletonList(plan), new ReturnCodeE()).Code);
        assertFalse("the failed save leaves no transaction open", store.getWritableDatabase().inTransaction());
    }

    @Test
    public void uploadCallbackMarksThePlansItemsUploaded() {
        LocalStoreSingleton.getInstance().updatePrecinctID(3, "一期");
        B_ParkingInspect_Sql store = new B_ParkingInspect_Sql(RuntimeEnvironment.getApplication());
        ParkingInspectE plan = plan(1);
        // Two items, 11 and 12, both point at plan 1 through ParkingInspectPlanID.
        plan.ItemList = new ArrayList<>(Arrays.asList(item(11), item(12)));
        assertEquals(100, store.saveParkingInspect(Collections.singletonList(plan), new ReturnCodeE()).Code);
        // the inspector records the plan on the device: plan and items wait for upload
        assertEquals(100, store.updateParkingInspect(plan, plan.ItemList, 0, new ReturnCodeE()).Code);

        ParkingInspectE_Upload uploaded = new ParkingInspectE_Upload();
        uploaded.ID = 1;
        // Only the plan's ID is reported as uploaded; the assert on items shows that the callback
        // also clears the items under that plan.
        store.Callback_Upload(Collections.singletonList(uploaded));

        ReturnCodeE rc = new ReturnCodeE();
        // " and a.IsUpload=0" limits each query to rows still waiting for upload, so 0 rows means
        // nothing is pending.
        assertEquals(0, store.GetByQuery_Upload(new GetListByQueryE(" and a.IsUpload=0"), rc).size());
        assertEquals("no item is left pending", 0,
                store.GetByQueryItem_Upload(new GetListByQueryE(" and a.IsUpload=0"), rc).size());
    }

    /**
     * Each plan gets the same parking and times; only the id differs.
     */
    private static ParkingInspectE plan(long id) {
        ParkingInspectE plan = new ParkingInspectE();
        plan.ID = id;
        plan.ParkingID = 5;
        plan.ParkingName = "B1-05";
        plan.OpStartTime = "2024-05-06 09:00:00";
        plan.OpEndTime = "2024-05-06 09:05:00";
        return plan;
    }

    /**
     * Every item belongs to plan 1, the only plan these tests build.
     */
    private static ParkingInspectItemE item(long id) {
        ParkingInspectItemE item = new ParkingInspectItemE();
        item.ID = id;
        item.ParkingInspectPlanID = 1;
        item.ItemName = "占用检查";
        return item;
    }
}
