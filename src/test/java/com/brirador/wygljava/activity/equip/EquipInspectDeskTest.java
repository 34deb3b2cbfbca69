/*
 * Exercises the inspection desk against EquipStandIn's server: downloading today's task and its
 * plans, then uploading recorded results and photos. It also covers reporting a fault as a new
 * work order, saving and uploading a recheck, and leaving out a recorded video whose address
 * cannot be read. Most tests start from downloadedDesk. Screens the desk starts are opened in
 * nested open calls, and the requests are checked by their codes through server.received and the
 * sent items.
 */
package com.brirador.wygljava.activity.equip;

import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static com.brirador.wygljava.activity.equip.EquipStandIn.downloadedDesk;
import static com.brirador.wygljava.activity.equip.EquipStandIn.open;
import static com.brirador.wygljava.activity.equip.EquipStandIn.sent;
import static com.brirador.wygljava.activity.equip.EquipStandIn.tap;
import static com.brirador.wygljava.activity.equip.EquipStandIn.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceAddFlowstyleW;
import com.brirador.wygljava.activity.service.ServiceGetType;
import com.brirador.wygljava.agent.data.entity.equip.InspectPlanE;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.obtelio.greenhome.manager.AppHost;
import standin.Received;
import standin.StandInServer;

/** The inspection desk (menu 7721, opened through PinKongSDK.launch): download, results recorded and uploaded, faults and rechecks. */
@RunWith(RobolectricTestRunner.class)
public class EquipInspectDeskTest {
    /**
     * Photo uploads are recorded under their method and path rather than a numeric code, so this
     * key finds them in server.received.
     */
    private static final String UPLOAD = "POST /appserver/TestOnline.aspx";
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = EquipStandIn.start();
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void downloadedPlansAreCountedAndListed() throws Exception {
        // The desk is launched through EquipStandIn.launch with menu 7721.
        EquipInspectDesk desk = Robolectric.buildActivity(EquipInspectDesk.class, EquipStandIn.launch("7721")).setup().get();
        TextView downCount = desk.findViewById(R.id.txvDownCount);
        // The count appears only after the server has reported the day's tasks.
        waitFor(() -> downCount.getVisibility() == View.VISIBLE);
        assertEquals("the server holds one task for today", "1", downCount.getText().toString());

        // Tapping the download row fetches the task and its plans; the to-do counts change when it
        // has finished.
        desk.findViewById(R.id.lnlDown).performClick();
        TextView equipToDo = desk.findViewById(R.id.txvEquipUnCompCount);
        waitFor(() -> "2".equals(equipToDo.getText().toString()));
        assertEquals("2", equipToDo.getText().toString());
        assertEquals("1", ((TextView) desk.findViewById(R.id.txvTaskUnCompCount)).getText().toString());
        // The plan request's Condition names task 501, the task the download fetched.
        assertTrue("plans asked for the downloaded task", server.received("203112").get(0).param("Condition").contains("501"));

        desk.findViewById(R.id.lnlUnCompEquip).performClick();
        // The tap opened the equipment list, which needs no further steps here.
        EquipInspectEquipList list = open(desk, EquipInspectEquipList.class, screen -> { });
        ListView plans = list.findViewById(R.id.lsvEquip);
        // Plans are listed in server order, pump first, then fan.
        assertEquals(2, plans.getAdapter().getCount());
        assertEquals("1号生活水泵", ((InspectPlanE) plans.getAdapter().getItem(0)).EquipName);
        assertEquals("2号排风机", ((InspectPlanE) plans.getAdapter().getItem(1)).EquipName);
    }

    @Test
    public void uploadSendsTheResultsAndEachPhotoOnce() throws Exception {
        EquipInspectDesk desk = downloadedDesk();
        // Records a fault with a photo for the pump and returns the photo's path, which the upload
        // must send.
        String pumpPhoto = EquipStandIn.inspectWithFault(desk, "YGCSS9001∝1号生活水泵∝SB-9001∝地下室泵房");
        upload(desk, desk.mHttpUpload);

        // Item 701 is sent with result 2 and remark 漏水, and the task, 601, goes in a separate
        // 203113 request.
        String items = sent(server.received("203123").get(0));
        assertTrue(items, items.contains("\"ID\":701") && items.contains("\"ItemResult\":2") && items.contains("\"ItemRemark\":\"漏水\""));
        assertTrue(sent(server.received("203113").get(0)).contains("\"ID\":601"));
        List<Received> photos = server.received(UPLOAD);
        // One photo for one recorded fault, tied to item 701 through ServerTableID.
        assertEquals(1, photos.size());
        assertEquals(pumpPhoto, photos.get(0).param("FileName"));
        assertEquals("701", photos.get(0).param("ServerTableID"));
        // The pending-upload count is hidden once everything has gone.
        assertEquals(View.GONE, desk.findViewById(R.id.txvUpCount).getVisibility());

        String fanPhoto = EquipStandIn.inspectWithFault(desk, "YGCSS9002∝2号排风机∝SB-9002∝屋顶");
        upload(desk, desk.mHttpUpload);
        photos = server.received(UPLOAD);
        // After a second fault and upload, the total is 2: the pump photo, already uploaded, is
        // not sent again.
        assertEquals("the second upload sends only the new photo", 2, photos.size());
        assertEquals(fanPhoto, photos.get(1).param("FileName"));
    }

    @Test
    public void faultIsReportedAsANewWorkOrder() throws Exception {
        EquipInspectDesk desk = downloadedDesk();
        desk.findViewById(R.id.lnlBugEquip).performClick();
        // The fault list holds the plans with faults; tapping row 0 opens its repair screen.
        EquipInspectEquipListBug faults = open(desk, EquipInspectEquipListBug.class, screen -> { });
        ListView rows = faults.findViewById(R.id.lsvEquip);
        tap(rows, 0);
        open(faults, EquipInspectEquipRepair.class, repair -> {
            repair.findViewById(R.id.btnSave).performClick();
            // Saving the repair opens a new work order; its type is picked from the first entry of
            // the type list once that list has loaded.
            open(repair, ServiceAddFlowstyleW.class, order -> {
                order.findViewById(R.id.txv_service_type).performClick();
                open(order, ServiceGetType.class, types -> {
                    ListView list = types.findViewById(R.id.lsv_service_type);
                    waitFor(() -> list.getAdapter().getCount() > 0);
                    tap(list, 0);
                });
                // The work order's content is prefilled from the fault, so it must hold 异常信息:振动偏大.
                assertTrue(((EditText) order.findViewById(R.id.edt_content)).getText().toString().contains("异常信息:振动偏大"));
                order.findViewById(R.id.txv_submit).performClick();
                waitFor(order::isFinishing);
            });
        });
        // 203124 is sent only after the order is submitted, which is why the test waits for it.
        waitFor(() -> !server.received("203124").isEmpty());

        // The work order is sent with ServiceKind 3.
        assertTrue(sent(server.received("2520").get(0)).contains("\"ServiceKind\":3"));
        Received report = server.received("203124").get(0);
        // The report ties fault item 704 to the new order 880 and marks it reported with IsReport
        // 1.
        assertEquals("704", report.param("ID"));
        assertEquals("880", report.param("ServicesID"));
        assertEquals("1", report.param("IsReport"));
        // The row is rebuilt from the adapter so the text reflects its current data, not an old
        // view.
        TextView reported = rows.getAdapter().getView(0, null, rows).findViewById(R.id.txvIsReport);
        assertEquals("已报修", reported.getText().toString());
    }

    @Test
    public void recheckIsSavedAndUploadedWithItsPhoto() throws Exception {
        EquipInspectDesk desk = downloadedDesk();
        desk.findViewById(R.id.lnlReCheckEquip).performClick();
        // A one-element array lets the lambda hand the photo path out to the assertions after it.
        String[] photo = new String[1];
        open(desk, EquipInspectEquipListRecheck.class, rechecks -> {
            tap(rechecks.findViewById(R.id.lsvEquip), 0);
            open(rechecks, EquipInspectEquipReCheck.class, recheck -> {
                ((EditText) recheck.findViewById(R.id.txtReCheckRemark)).setText("已紧固，振动正常");
                photo[0] = EquipStandIn.takePhoto(recheck, R.id.gvReCheckPhotos);
                recheck.findViewById(R.id.btnSave).performClick();
            });
            // After saving, the only recheck is done, so the list shows its empty message.
            assertEquals("暂无需复检项目", ((TextView) rechecks.findViewById(R.id.txvEmpty)).getText().toString());
        });
        upload(desk, desk.mHttpUpload);

        String items = sent(server.received("203123").get(0));
        // Item 704 goes out with RecheckStatus 2 and the remark entered.
        assertTrue(items, items.contains("\"ID\":704") && items.contains("\"RecheckStatus\":2")
                && items.contains("\"RecheckRemark\":\"已紧固，振动正常\""));
        Received upload = server.received(UPLOAD).get(0);
        assertEquals(photo[0], upload.param("FileName"));
        // The recheck photo is sent with FileKind 11, tied to item 704.
        assertEquals("11", upload.param("FileKind"));
        assertEquals("704", upload.param("ServerTableID"));
    }

    @Test
    public void aVideoTheRecorderGivesNoReadablePathForIsLeftOut() throws Exception {
        EquipInspectDesk desk = downloadedDesk();
        // The scan button starts the scanner; its result here is the pump's code, which opens the
        // pump's item list.
        desk.findViewById(R.id.fmlScan).performClick();
        shadowOf(desk).receiveResult(shadowOf(desk).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", "YGCSS9001∝1号生活水泵∝SB-9001∝地下室泵房"));
        open(desk, EquipInspectItemList.class, list -> {
            ListView items = list.findViewById(R.id.lsvItem);
            // Marking the first item as faulty opens the fault screen with its photo grid.
            items.getAdapter().getView(0, null, items).findViewById(R.id.rdoBug).performClick();
            open(list, EquipInspectItemAbnormal.class, item -> {
                AdapterView<?> photos = item.findViewById(R.id.gvPhotos);
                int cells = photos.getAdapter().getCount();
                // The last cell of the grid brings up the choice dialog, counted before anything
                // is added.
                tap(photos, cells - 1);
                ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
                for (int i = 0; i < choices.getCount(); i++) {
                    // Taps the choice whose text is 视频, which starts the video recorder.
                    if ("视频".equals(choices.getItemAtPosition(i))) {
                        tap(choices, i);
                    }
                }
                Intent recorder = shadowOf(item).getNextStartedActivity();
                assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, recorder.getAction());
                // the recorder answers with an address that no content provider on the phone resolves
                shadowOf(item).receiveResult(recorder, Activity.RESULT_OK,
                        new Intent().setData(Uri.parse("content://com.example.recorder/video/1")));
                // The address cannot be read, so no cell is added and the count stays as it was.
                assertEquals("no cell added", cells, photos.getAdapter().getCount());
            });
        });
    }
}
