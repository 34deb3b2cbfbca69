/*
 * Opens the ServiceDetail screen under Robolectric for an order that is either saved into the
 * local service store first or answered by a test server loaded from service-detail.json.
 * download() writes order 9001 through B_Service_Sql.saveService, so the offline test and the
 * accept test both start from a stored order marked as edited. The accept test taps btnAccept and
 * checks the progress list, while the materials test edits the loaded JSON and seeds
 * LocalStoreSingleton before opening the screen. end() shuts down whichever server a test stored
 * in the field.
 */
package com.brirador.wygljava.activity.service;

import cn.obtelio.greenhome.manager.AppHost;
import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.service.B_Service_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.data.entity.service.ServiceE;
import com.brirador.wygljava.agent.data.entity.service.ServiceProcessE;
import com.brirador.wygljava.agent.data.entity.service.ServiceStepNowE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;

/** An old service order's detail (ServiceDetail): the order page and its progress, online or as downloaded. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDetailTest {

    /**
     * Only the online tests assign it; in the offline test it is still null when end() passes it
     * to AppHost.end.
     */
    private StandInServer server;

    @After
    public void end() {
        AppHost.end(server);
    }

    /** Order 9001 in that state as the download keeps it: changed on the device (IsEdit), with two process nodes. */
    private static void download(Application app, String state) {
        ServiceDetailE order = new ServiceDetailE();
        order.BusinessID = 9001;
        order.Title = "3栋2单元厨房漏水";
        order.ServiceState = state;
        // IsEdit 1 marks the stored order as changed on the device, the case the accept test
        // checks for duplicated progress.
        order.IsEdit = 1;
        ServiceE row = new ServiceE();
        row.BusinessID = 9001;
        ServiceProcessE reported = new ServiceProcessE();
        reported.ID = 1;
        reported.StepName = "报修";
        ServiceProcessE accepted = new ServiceProcessE();
        accepted.ID = 2;
        accepted.StepName = "受理";
        // The step and dictionary lists are empty and the two process nodes become the order's
        // progress; a Code above zero is taken as the store's success.
        assertTrue(new B_Service_Sql(app).saveService(order, new ArrayList<ServiceStepNowE>(), new ArrayList<>(), row,
                Arrays.asList(reported, accepted), new ReturnCodeE()).Code > 0);
    }

    @Test
    public void finishedOrderDownloadedEarlierIsShownOffline() {
        Application app = RuntimeEnvironment.getApplication();
        download(app, "4");
        // With no active network info the device reads as offline, so only the stored copy of
        // order 9001 can supply the title.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        ServiceDetail screen = AppHost.open(ServiceDetail.class, new Intent(app, ServiceDetail.class).putExtra("ServiceID", 9001L));
        AppHost.idle(Duration.ofMillis(600));

        assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("3栋2单元厨房漏水"));
    }

    @Test
    public void acceptingAnOrderChangedOnTheDeviceKeepsItsProgressOnce() throws Exception {
        server = AppHost.serveModule(StandInServer.start(new File("src/test/resources/com/brirador/wygljava/activity/service/service-detail.json")));
        Application app = RuntimeEnvironment.getApplication();
        download(app, "1");
        ServiceDetail screen = AppHost.open(ServiceDetail.class, new Intent(app, ServiceDetail.class).putExtra("ServiceID", 9001L));
        ListView progress = screen.findViewById(R.id.lsvProcess);
        // The accept button showing means the order has loaded, and at that point the list holds
        // the two stored nodes.
        waitFor(() -> screen.findViewById(R.id.btnAccept).isShown());
        assertEquals(2, progress.getAdapter().getCount());

        screen.findViewById(R.id.btnAccept).performClick();
        waitFor(() -> ShadowToast.showedToast("接单成功"));

        // Still two after accepting: the stored nodes must not be appended a second time.
        assertEquals(2, progress.getAdapter().getCount());
    }

    @Test
    public void materialsOfAnOrderWithALargeIdAreListed() throws Exception {
        // The lambda edits the parsed file before it is served: the 6000325 answers gain one
        // material row whose ServiceID, 5647099720856825856, is too large for an int, so it has to
        // survive as a long.
        server = AppHost.serveModule(AppHost.start("src/test/resources/com/brirador/wygljava/activity/service/service-detail.json",
                data -> data.getAsJsonObject("nw").add("6000325", JsonParser.parseString("[{\"answer\": [{\"ID\": 45, "
                        + "\"BillNo\": \"11223344\", \"FistMaterialName\": \"螺丝刀\", \"TotalMaterialNum\": 1, "
                        + "\"ServiceType\": 2, \"ServiceID\": 5647099720856825856, \"TotalBalance\": 3000}]}]"))));
        Application app = RuntimeEnvironment.getApplication();
        LocalStoreSingleton.getInstance().storeAppSetting("0000000000000000000000000000000000000000000001");
        LocalStoreSingleton.getInstance().storeWarehouseID(1);
        LocalStoreSingleton.getInstance().storeWarehouseName("100");

        // The same long id goes in as the ServiceID extra, and ViewPagerItem 3 opens the screen on
        // that page index.
        ServiceDetail screen = AppHost.open(ServiceDetail.class, new Intent(app, ServiceDetail.class)
                .putExtra("ServiceID", 5647099720856825856L).putExtra("ViewPagerItem", 3));
        // First wait until at least one 6000325 request has arrived, then idle 600 ms so its
        // answer can reach the screen.
        waitFor(() -> !server.received("6000325").isEmpty());
        AppHost.idle(Duration.ofMillis(600));

        assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("螺丝刀"));
    }
}
