/*
 * Checks the building-maintenance recheck screen for a stored plan whose two recheck photos are
 * still on the server. Before any screen opens, savePlan writes plan 901 through
 * B_MaintainPlanRecheck_Sql.Save_Down, and the screen then loads it by the ID extra. The first
 * test saves a passed recheck without fetching the photos and reads the stored row back. The
 * second test starts a server that answers the 9902 request only for file 9101, taps the download,
 * and checks that the error is toasted and the download is still offered.
 */
package com.brirador.wygljava.activity.equipBuild;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.equipBuild.B_MaintainPlanRecheck_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equipBuild.MaintainPlanE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** The building maintenance recheck (a downloaded plan whose recheck photos are still on the server). */
@RunWith(RobolectricTestRunner.class)
public class EquipBuildMaintainRecheckDetailTest {

    @Test
    public void savingWithoutDownloadingThePhotosKeepsTheirCount() {
        Context context = RuntimeEnvironment.getApplication();
        // The plan is stored first, because the screen loads plan 901 from the database during
        // setup.
        savePlan(context);

        EquipBuildMaintainRecheckDetail detail = Robolectric.buildActivity(EquipBuildMaintainRecheckDetail.class,
                new Intent(context, EquipBuildMaintainRecheckDetail.class).putExtra("ID", 901L)).setup().get();
        // The download is offered for the two photos that savePlan left on the server.
        assertEquals("the photos are offered for download", View.VISIBLE, detail.findViewById(R.id.imgDown).getVisibility());
        ((RadioGroup) detail.findViewById(R.id.rdgIsReCheckPass)).check(R.id.rb1);
        // The top bar's right button saves the recheck.
        detail.findViewById(R.id.common_topbar_right_btn_xz).performClick();

        // Read back through the same SQL bean, with a condition string appended to its query.
        MaintainPlanE saved = new B_MaintainPlanRecheck_Sql(context)
                .getByQuery(new GetListByQueryE(" and ID=901"), new ReturnCodeE()).get(0);
        // A passing recheck (rb1) is stored as ReCheckStatus 1.
        assertEquals(1, saved.ReCheckStatus);
        // Saving must keep the count at 2, even though no photo was downloaded.
        assertEquals("the server's recheck photos stay linked", 2, saved.ReCheckFileCount);
    }

    @Test
    public void aPhotoTheServerDoesNotGiveIsReportedAndStaysToDownload() throws Exception {
        // Server settings: the AES key, plus one NW request (9902) that is answered only when
        // FileID is 9101.
        StandInServer server = AppHost.serveModule(StandInServer.start(
                "{\"key\": \"RecheckKey000001\", \"nw\": {\"9902\": {\"when\": {\"FileID\": \"9101\"},"
                        + " \"answer\": [{\"ID\": 77, \"FileID\": 9101, \"FileName\": \"recheck.jpg\"}]}}}", 0));
        // try/finally ends the server even when an assertion fails, since this test has no @After.
        try {
            Context context = RuntimeEnvironment.getApplication();
            savePlan(context);
            EquipBuildMaintainRecheckDetail detail = AppHost.open(EquipBuildMaintainRecheckDetail.class,
                    new Intent(context, EquipBuildMaintainRecheckDetail.class).putExtra("ID", 901L));

            View download = detail.findViewById(R.id.imgDown);
            download.performClick();
            // Waits for either outcome: a toast, or the button hidden after a successful download.
            AppHost.waitFor(() -> AppHost.latestToast() != null || download.getVisibility() != View.VISIBLE);

            // A failed fetch is reported with its HTTP status in the toast.
            assertEquals("下载失败。原因：HTTP 404", AppHost.latestToast());
            // After a failure imgDown stays visible, so the download can be tried again.
            assertEquals("the download is still offered", View.VISIBLE, download.getVisibility());
        } finally {
            AppHost.end(server);
        }
    }

    /** Plan 901 as its download stores it, with two recheck photos still on the server (file 9101). */
    private static void savePlan(Context context) {
        // Stored as a download would store it: empty item and material lists, and a photo count of
        // 2 under file 9101.
        MaintainPlanE plan = new MaintainPlanE();
        plan.ID = 901;
        plan.BuildName = "1号楼";
        plan.ReCheckFileCount = 2;
        plan.ReCheckFileID = 9101;
        plan.ItemList = new ArrayList<>();
        plan.MaterialList = new ArrayList<>();
        ArrayList<MaintainPlanE> down = new ArrayList<>();
        down.add(plan);
        new B_MaintainPlanRecheck_Sql(context).Save_Down(down);
    }
}
