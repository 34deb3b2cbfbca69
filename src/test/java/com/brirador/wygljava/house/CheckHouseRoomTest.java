/*
 * Takes house 9101 of batch 501 through the check-house room screens under Robolectric. It runs
 * against the server from CheckHouseMenuActivityTest.startStandIn, with check-house user 2001 and
 * community 31 stored before each test. The first test confirms the customer visit, then fills the
 * meter screen and confirms the hand-over, checking both requests. The second downloads the house
 * for offline work, completes its check in the offline room list and uploads it. The third removes
 * unitList from the download answer and expects the download to fail. After each test CheckHouseDb
 * is released, then the server stops.
 */
package com.brirador.wygljava.house;

import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static com.brirador.wygljava.house.CheckHouseMenuActivityTest.click;
import static com.brirador.wygljava.house.CheckHouseMenuActivityTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.delegate.globle.LocalManager;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.db.CheckHouseDb;
import com.brirador.wygljava.house.type.CheckStage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import cn.obtelio.greenhome.manager.AppHost;
import standin.Received;
import standin.StandInServer;

/** A room of the house check: the visit and hand-over, and the offline download, check and upload. */
@RunWith(RobolectricTestRunner.class)
public class CheckHouseRoomTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = CheckHouseMenuActivityTest.startStandIn();
        LocalManager.getInstance().storeCheckHouseUserId(2001); // as the SSO login stores it
        LocalManager.getInstance().storeCommunityId(1, 31);
    }

    @After
    public void stopServer() {
        CheckHouseDb.getInstance().release();
        AppHost.stopServer(server);
    }

    @Test
    public void theVisitIsRecordedAndTheHouseHandedOverWithItsMeters() throws Exception {
        // The room opens for stage CheckFocusOnDelivering, using the intent built by
        // CheckHouseProblemTest.roomIntent.
        CheckHouseDetailActivity room = Robolectric.buildActivity(CheckHouseDetailActivity.class,
                CheckHouseProblemTest.roomIntent(CheckStage.CheckFocusOnDelivering)).setup().get();
        confirm(); // 是否确认客户到访? 是
        // The visit request must name house 9101 and batch 501.
        waitFor(() -> !server.received("POST /api/checkhouse/house/visitHouse").isEmpty());
        Received visit = server.received("POST /api/checkhouse/house/visitHouse").get(0);
        assertEquals("9101", visit.param("houseId"));
        assertEquals("501", visit.param("batchId"));
        TextView handOver = room.findViewById(R.id.tv_receive_complete);
        // The hand-over button is tapped only once its text reads 验房完成.
        waitFor(() -> "验房完成".equals(handOver.getText().toString()));

        handOver.performClick();
        // Robolectric does not launch activities, so the started intent is taken and the meter
        // screen is built from it by hand.
        Intent meterIntent = shadowOf(room).getNextStartedActivity();
        CheckHouseRecordMeterActivity meters = Robolectric.buildActivity(CheckHouseRecordMeterActivity.class, meterIntent).setup().get();
        ShadowActivity screen = shadowOf(meters);
        click(meters, R.id.tv_receive_state);
        // The state picker that the tap started is answered directly with
        // withProblemAlreadyReceive. The request below sends this as takehouseState 2.
        screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("extra_result_receive_house_state", CheckHouseRecordMeterActivity.ReceiveHouseState.withProblemAlreadyReceive));
        ((EditText) meters.findViewById(R.id.et_electric_meter_number)).setText("1024.5");
        ((EditText) meters.findViewById(R.id.et_water_meter_number)).setText("36");
        ((EditText) meters.findViewById(R.id.et_natural_gas_meter_number)).setText("7.2");
        click(meters, R.id.tv_submit);
        confirm();
        waitFor(() -> !server.received("POST /api/checkhouse/house/completeTakeHouse").isEmpty());
        Received takeHouse = server.received("POST /api/checkhouse/house/completeTakeHouse").get(0);
        assertEquals("9101", takeHouse.param("houseId"));
        // The readings go out as the exact strings typed: 1024.5, 36 and 7.2.
        assertEquals("1024.5", takeHouse.param("electricMeterNum"));
        assertEquals("36", takeHouse.param("waterMeterNum"));
        assertEquals("7.2", takeHouse.param("naturalGasNum"));
        assertEquals("2", takeHouse.param("takehouseState"));
        // The meter screen is expected to finish once the hand-over is sent.
        waitFor(meters::isFinishing);
    }

    @Test
    public void aRoomDownloadedForOfflineIsCheckedAndUploaded() throws Exception {
        CheckHouseRoomActivity rooms = downloadTheHouseForOffline();
        // The download has finished once the room list starts the offline list; only then are the
        // two download requests checked.
        waitFor(() -> shadowOf(rooms).peekNextStartedActivity() != null);
        Intent offline = shadowOf(rooms).getNextStartedActivity();
        // Both download requests send houseIds as a JSON array holding only 9101, the one house
        // picked.
        assertEquals("[9101]", server.received("POST /api/checkhouse/checkresult/getDataListByHouseIds").get(0).params.get("houseIds").toString());
        assertEquals("[9101]", server.received("POST /api/checkhouse/checkresult/getListByHouseIds").get(0).params.get("houseIds").toString());

        CheckHouseRoomActivity offlineRooms = Robolectric.buildActivity(CheckHouseRoomActivity.class, offline).setup().get();
        GridView offlineGrid = offlineRooms.findViewById(R.id.grid_view);
        // The offline list holds exactly the one house that was downloaded.
        waitFor(() -> offlineGrid.getAdapter().getCount() == 1);
        shadowOf(offlineGrid).performItemClick(0);
        Intent roomIntent = shadowOf(offlineRooms).getNextStartedActivity();
        CheckHouseDetailActivity room = Robolectric.buildActivity(CheckHouseDetailActivity.class, roomIntent).setup().get();
        TextView complete = room.findViewById(R.id.tv_check_complete);
        waitFor(() -> complete.getVisibility() == android.view.View.VISIBLE);
        assertEquals("检查完成", complete.getText().toString()); // the room was not checked yet
        complete.performClick();
        confirm(); // 确认已完成所有检查项检查?
        confirm(); // 检查完成
        // The room's result is handed back to the offline list by hand, so the list can count the
        // completed room as ready to upload.
        shadowOf(offlineRooms).receiveResult(roomIntent, Activity.RESULT_OK, null);
        TextView toUpload = offlineRooms.findViewById(R.id.tv_upload_count);
        // An upload count of 1 shows the completed room is queued before 上传 is tapped.
        waitFor(() -> "1".equals(toUpload.getText().toString()));

        click(offlineRooms, R.id.tv_upload);
        confirm(); // 是否确认上传
        waitFor(() -> !server.received("POST /api/checkhouse/checkresult/addList").isEmpty());
        // The upload's params form one JSON object: checkhouseList with the room's result,
        // houseIds, and batchId 501 from the batch the list was opened with.
        JsonObject upload = server.received("POST /api/checkhouse/checkresult/addList").get(0).params;
        assertEquals(9101, upload.getAsJsonArray("checkhouseList").get(0).getAsJsonObject().get("houseId").getAsInt());
        assertEquals("[9101]", upload.get("houseIds").toString());
        assertEquals(501, upload.get("batchId").getAsInt());
    }

    @Test
    public void aDownloadWhoseAnswerHasNoUnitListEndsWithItsMessage() throws Exception {
        // the batch's common data as a server sends it for a project without rectify units
        AppHost.stopServer(server);
        // The server is restarted from the same file with unitList removed from the
        // getDataListByHouseIds answer under the java key; the lambda edits the parsed data before
        // it is served.
        server = AppHost.serve(AppHost.start("src/test/resources/standin/check-house.json", data -> data.getAsJsonObject("java")
                .getAsJsonObject("POST /api/checkhouse/checkresult/getDataListByHouseIds").getAsJsonObject("answer").remove("unitList")));
        CheckHouseRoomActivity rooms = downloadTheHouseForOffline();

        waitFor(() -> "下载数据失败".equals(AppHost.latestToast()));
        // peekNextStartedActivity leaves the queue as it is. Null means the offline list was never
        // started.
        assertNull(shadowOf(rooms).peekNextStartedActivity()); // the offline rooms do not open
    }

    /** The room list as the progress screen's 离线 opens it before anything is downloaded, its house picked and 下载 confirmed. */
    private static CheckHouseRoomActivity downloadTheHouseForOffline() {
        // Both flags are stored before the room list is built, so the list opens in the state
        // these flags set.
        LocalManager.getInstance().storeCheckHouseModel(true);
        LocalManager.getInstance().storeCheckHouseDownloadTask(true);
        // Batch 501 is what the upload later reports as batchId.
        BatchBean batch = new BatchBean();
        batch.id = 501;
        batch.batchName = "一期";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckHouseRoomActivity.class);
        intent.putExtra("extra_title", "细部检查");
        intent.putExtra("extra_batch_bean", batch);
        intent.putExtra("extra_check_stage", CheckStage.CheckTheDetails);
        CheckHouseRoomActivity rooms = Robolectric.buildActivity(CheckHouseRoomActivity.class, intent).setup().get();
        GridView grid = rooms.findViewById(R.id.grid_view);
        // The batch's grid shows its one house, which is picked before 下载 is tapped.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        shadowOf(grid).performItemClick(0);
        click(rooms, R.id.tv_download);
        confirm(); // 确定下载任务? 继续下载
        return rooms;
    }
}
