/*
 * Saves one plan into B_FitmentInspect_Sql, removes its item table, and checks that the following
 * update fails with Code -100 and leaves the database with no open transaction.
 */
package com.brirador.wygljava.agent.data.bean.fitmentInspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.fitmentInspect.FitmentInspectE;
import com.brirador.wygljava.agent.data.entity.fitmentInspect.FitmentInspectItemE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** The fitment inspection's local store of downloaded plans. */
@RunWith(RobolectricTestRunner.class)
public class FitmentInspectStoreTest {

    @Test
    public void aRefusedUpdateEndsItsTransaction() {
        B_FitmentInspect_Sql store = new B_FitmentInspect_Sql(RuntimeEnvironment.getApplication());
        FitmentInspectE plan = new FitmentInspectE();
        plan.ID = 601;
        FitmentInspectItemE item = new FitmentInspectItemE();
        item.ID = 6011;
        item.FitmentInspectPlanID = 601;
        plan.ItemList = new ArrayList<>(Collections.singletonList(item));
        // Plan 601 is saved with its one item 6011 so the update below has a stored plan to
        // change.
        store.saveFitmentInspect(Collections.singletonList(plan), new ReturnCodeE());
        // the store can no longer write the plan's items
        store.getWritableDatabase().execSQL("drop table Wygl_Fitment_Inspect_Item");

        assertEquals(-100, store.updateFitmentInspect(plan, plan.ItemList, new ReturnCodeE()).Code);
        // A transaction left open by the failed update would show here as inTransaction true.
        assertFalse("the refused update leaves no transaction open", store.getWritableDatabase().inTransaction());
    }
}
