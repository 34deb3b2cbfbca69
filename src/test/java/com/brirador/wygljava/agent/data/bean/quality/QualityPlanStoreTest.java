/*
 * Drops Hx_Quality_Check from the database of Hx_B_QualityPlan_Sql and checks how the two task
 * lookups report the failed query.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The quality check's local store of downloaded tasks. */
@RunWith(RobolectricTestRunner.class)
public class QualityPlanStoreTest {

    @Test
    public void aTaskLookupWhoseQueryFailsAnswersNoTaskAndTheError() {
        Hx_B_QualityPlan_Sql store = new Hx_B_QualityPlan_Sql(RuntimeEnvironment.getApplication());
        // a store whose schema script left out the task table
        store.getWritableDatabase().execSQL("drop table Hx_Quality_Check");

        // Starting the code at 100 makes the change to -100 show that the lookup wrote the error
        // itself.
        ReturnCodeE rc = new ReturnCodeE(100);
        assertNull(store.GetPlanByQueryID(7, rc));
        assertEquals(-100, rc.Code);
        ReturnCodeE all = new ReturnCodeE(100);
        // Listing all tasks fails the same way: an empty list rather than null, and Code -100.
        assertTrue(store.GetPlanLocal(all).isEmpty());
        assertEquals(-100, all.Code);
    }
}
