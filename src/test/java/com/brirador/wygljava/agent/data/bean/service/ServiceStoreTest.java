/*
 * Saves service 52 with two current steps into B_Service_Sql, updates both steps with new names,
 * and reads them back to check that each row kept its own step.
 */
package com.brirador.wygljava.agent.data.bean.service;

import static org.junit.Assert.assertEquals;

import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.DataDicE;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.data.entity.service.ServiceE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepNowE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The service work orders' local store. */
@RunWith(RobolectricTestRunner.class)
public class ServiceStoreTest {

    private static ServiceStepNowE step(int stepId, String name) {
        ServiceStepNowE step = new ServiceStepNowE();
        step.StepID = stepId;
        step.StepName = name;
        return step;
    }

    @Test
    public void updatingTheStepsOfOneServiceKeepsEachStepItsOwnRow() {
        B_Service_Sql store = new B_Service_Sql(RuntimeEnvironment.getApplication());
        ServiceDetailE detail = new ServiceDetailE();
        detail.BusinessID = 52;
        ServiceE service = new ServiceE();
        service.BusinessID = 52;
        // Steps 1 and 2 are stored under service 52; the process list is passed as null.
        store.saveService(detail, Arrays.asList(step(1, "dispatch"), step(2, "accept")),
                new ArrayList<DataDicE>(), service, null, new ReturnCodeE());

        ServiceStepNowE first = step(1, "dispatched");
        // Both updates carry ServiceID 52 and keep their StepIDs, with new names.
        first.ServiceID = 52;
        ServiceStepNowE second = step(2, "accepted");
        second.ServiceID = 52;
        // Code 100 is the store's success answer for the update.
        assertEquals(100, store.updateServiceStepNow(Arrays.asList(first, second), new ReturnCodeE()).Code);

        List<ServiceStepNowE> steps = store.getServiceStepNow(52, new ReturnCodeE());
        List<String> rows = new ArrayList<>();
        for (ServiceStepNowE s : steps) {
            rows.add(s.StepID + " " + s.StepName);
        }
        // Sorting makes the check independent of the order the store returns rows in.
        Collections.sort(rows);
        // Two distinct rows must remain; an update writing one step over both rows would leave a
        // duplicated name.
        assertEquals(Arrays.asList("1 dispatched", "2 accepted"), rows);
    }
}
