/*
 * Walks the equipment inspection store from download to a recorded result. A task with two plans,
 * one check item each, is saved; the pump's item is read back and given a result. The test then
 * checks the counts on the task, on the upload queue and on the day's summary. The singleton's
 * user 7 and precinct 3 are set first, matching the task's PrecinctID and the user later passed to
 * plan_GetSumInfo. Saves of downloaded rows return Code 100, while SaveResult returns 1 here.
 */
package com.brirador.wygljava.agent;

import static org.junit.Assert.assertEquals;

import com.brirador.wygljava.agent.data.bean.equip.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.CheckItemInspectE;
import com.brirador.wygljava.agent.data.entity.equip.InspectPlanE;
import com.brirador.wygljava.agent.data.entity.equip.InspectPlanE_Sum;
import com.brirador.wygljava.agent.data.entity.equip.InspectTaskE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The equipment inspection's offline store: the equip_task schema from assets, downloaded tasks, results recorded on the device. */
@RunWith(RobolectricTestRunner.class)
public class EquipInspectStoreTest {

    @Test
    public void recordedResultIsCountedAndWaitsForUpload() {
        LocalStoreSingleton.getInstance().storeUserId(7);
        LocalStoreSingleton.getInstance().updatePrecinctID(3, "一期");
        B_InspectTask_Sql store = new B_InspectTask_Sql(RuntimeEnvironment.getApplication());
        ReturnCodeE rc = new ReturnCodeE();

        InspectTaskE task = new InspectTaskE();
        task.ID = 100;
        task.PrecinctID = 3;
        task.TaskDate = "2024-05-06 00:00:00";
        assertEquals(100, store.task_Save(Collections.singletonList(task)).Code);
        InspectPlanE pump = plan(1), fan = plan(2);
        List<CheckItemInspectE> items = Arrays.asList(item(11, 1), item(12, 2));
        assertEquals(100, store.plan_Save(Arrays.asList(pump, fan), items).Code);
        // Rows saved from a download are not counted as pending upload, so the queue is 0 before
        // anything is recorded on the device.
        assertEquals("downloaded rows are not pending", 0, store.plan_GetUpCount(rc));

        // the device reads its items back (with their local keys) and records a fault on the pump
        CheckItemInspectE pumpItem = store.item_GetById(11, rc);
        // ItemResult 2 with a remark is the result that the summary below counts as one bug.
        pumpItem.ItemResult = 2;
        pumpItem.ItemRemark = "漏水";
        pump.OpUserID = 7;
        pump.OpStartTime = "2024-05-06 09:00:00";
        pump.OpEndTime = "2024-05-06 09:05:00";
        // The op user and the start and end times on the pump's plan record it as done by user 7.
        assertEquals(1, store.SaveResult(Collections.singletonList(pumpItem), pump).Code);

        // Recording the pump puts its plan into the upload queue: count 1.
        assertEquals(1, store.plan_GetUpCount(rc));
        InspectTaskE saved = store.task_GetById(100, rc);
        // Traced: EquipCount 2 plans and CompCount 1 done leave the task in progress, status 1.
        assertEquals("one of two devices done: in progress", 1, saved.InspectStatus);
        assertEquals(1, saved.CompCount);
        assertEquals(2, saved.EquipCount);
        // Summary for user 7 on the task's day: 1 bug from the pump item, 1 done (the pump) and 1
        // not done (the fan, 2 - 1).
        InspectPlanE_Sum sum = store.plan_GetSumInfo("2024-05-06", 7, rc);
        assertEquals(1, sum.BugCount);
        assertEquals(1, sum.CompCount);
        assertEquals(1, sum.UnCompCount);
        // Reading the item again shows that the remark was stored, not only set on the object.
        assertEquals("漏水", store.item_GetById(11, rc).ItemRemark);
    }

    /**
     * Every plan belongs to task 100 and uses its own id as EquipID, so plan 1 is the pump and
     * plan 2 the fan.
     */
    private static InspectPlanE plan(long id) {
        InspectPlanE plan = new InspectPlanE();
        plan.ID = id;
        plan.TaskID = 100;
        plan.EquipID = id;
        return plan;
    }

    /**
     * Each item points at its plan through InspectPlanID; items 11 and 12 belong to plans 1 and 2.
     */
    private static CheckItemInspectE item(long id, long planId) {
        CheckItemInspectE item = new CheckItemInspectE();
        item.ID = id;
        item.InspectPlanID = planId;
        item.ItemName = "运行检查";
        return item;
    }
}
