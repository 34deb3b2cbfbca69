/*
 * Drives the house check's problem screens against the test server started by
 * CheckHouseMenuActivityTest.startStandIn, with check-house user 2001 stored before each test.
 * Online tests open a problem detail, the room screen's problem list or the new-problem form
 * through the intents the helpers build, tap a submit button, confirm, and read the request the
 * server received. Offline tests first fill CheckHouseDb through its save methods, create an
 * activity beneath the screen, and release the database in finally. roomIntent supplies batch 501
 * and house 9101 to both the room screen and the form.
 */
package com.brirador.wygljava.house;

import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static com.brirador.wygljava.house.CheckHouseMenuActivityTest.click;
import static com.brirador.wygljava.house.CheckHouseMenuActivityTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.delegate.bean.check_house.CheckProblemBean;
import com.brirador.delegate.bean.check_house.CheckProblemProgressBean;
import com.brirador.delegate.bean.check_house.ReportClassBean;
import com.brirador.delegate.bean.check_house.RoomPartBean;
import com.brirador.delegate.bean.check_house.RoomProblemBean;
import com.brirador.delegate.bean.check_house.RoomBean;
import com.brirador.delegate.bean.check_house.ResponseDepartmentBean;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.db.CheckHouseDb;
import com.brirador.wygljava.house.type.CheckProblemType;
import com.brirador.wygljava.house.type.CheckStage;
import com.brirador.wygljava.house.fragment.CheckHouseProblemListFragment;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.obtelio.greenhome.manager.AppHost;
import standin.Received;
import standin.StandInServer;

/** Handling and recording a problem of the house check, as the problem list and the room screens open them. */
@RunWith(RobolectricTestRunner.class)
public class CheckHouseProblemTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = CheckHouseMenuActivityTest.startStandIn();
        LocalManager.getInstance().storeCheckHouseUserId(2001); // as the SSO login stores it
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    /** As the problem list opens a problem's detail. */
    private CheckHouseProblemDetailActivity openProblem(int id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckHouseProblemDetailActivity.class);
        // The detail reads the problem id and the check stage from these extras; the tests use
        // problems 701 and 702.
        intent.putExtra("extra_problem_bean_id", id);
        intent.putExtra("extra_check_stage", CheckStage.CheckTheDetails);
        CheckHouseProblemDetailActivity detail = Robolectric.buildActivity(CheckHouseProblemDetailActivity.class, intent).setup().get();
        // The house name appearing shows that the problem's detail has loaded.
        waitFor(() -> AppHost.texts(detail).contains("1栋1单元101"));
        return detail;
    }

    /** Taps the button, confirms, and gives the process the server received with the problem's id. */
    private JsonObject submitted(String operation, TextView button, int id) throws InterruptedException {
        button.performClick();
        // confirm() accepts the dialog the tap opens, so the request can go out.
        confirm();
        waitFor(() -> !server.received(operation).isEmpty());
        Received request = server.received(operation).get(0);
        // Each process request names the problem in its id parameter; the process details come
        // back as the cehckresultProcess object.
        assertEquals(String.valueOf(id), request.param("id"));
        return request.params.getAsJsonObject("cehckresultProcess");
    }

    @Test
    public void theMendUserRectifiesADispatchedProblem() throws Exception {
        CheckHouseProblemDetailActivity detail = openProblem(701);
        TextView submit = detail.findViewById(R.id.tv_submit);
        // For problem 701 the detail offers the rectify button, a return option and the rectify
        // hint, the mend user's view.
        assertEquals("完成修复", submit.getText().toString());
        assertTrue(AppHost.texts(detail).contains("退单"));
        assertEquals("请输入问题整改情况", ((EditText) detail.findViewById(R.id.et_process)).getHint().toString());

        ((EditText) detail.findViewById(R.id.et_process)).setText("已更换插座面板");
        // The typed text must come back as processMemo, with processResult 1.
        JsonObject process = submitted("POST /api/checkhouse/checkresult/mend", submit, 701);
        assertEquals(1, process.get("processResult").getAsInt());
        assertEquals("已更换插座面板", process.get("processMemo").getAsString());
        // The detail closes itself once the request is done.
        waitFor(detail::isFinishing);
    }

    @Test
    public void theRecheckUserPassesARepairedProblem() throws Exception {
        CheckHouseProblemDetailActivity detail = openProblem(702);
        TextView pass = detail.findViewById(R.id.tv_submit);
        // Problem 702 gets the recheck pass button instead.
        assertEquals("销项通过", pass.getText().toString());

        JsonObject process = submitted("POST /api/checkhouse/checkresult/recheck", pass, 702);
        assertEquals(1, process.get("processResult").getAsInt());
        waitFor(detail::isFinishing);
    }

    /** A room of batch 501 as the room list opens it (CheckHouseRoomActivity.gotoHouseDetail). */
    static Intent roomIntent(CheckStage stage) {
        BatchBean batch = new BatchBean();
        // Batch 501, house 9101 and check state 2, as the room list passes them.
        batch.id = 501;
        RoomBean room = new RoomBean();
        room.houseId = 9101;
        room.houseName = "101";
        room.checkstate = 2;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckHouseDetailActivity.class);
        intent.putExtra(CheckHouseDetailActivity.EXTRA_TITLE, "1栋·101");
        intent.putExtra(CheckHouseDetailActivity.EXTRA_BATCH_BEAN, batch);
        // The room goes in under a literal key, which openForm copies to the form's own key.
        intent.putExtra("extra_room_bean", room);
        intent.putExtra(CheckHouseDetailActivity.EXTRA_CHECK_STAGE, stage);
        return intent;
    }

    @Test
    public void batchPassSendsTheTickedRepairedProblemsOnly() throws Exception {
        CheckHouseDetailActivity room = Robolectric.buildActivity(CheckHouseDetailActivity.class, roomIntent(CheckStage.CheckTheDetails)).setup().get();
        ((androidx.viewpager.widget.ViewPager) room.findViewById(R.id.view_pager)).setCurrentItem(1);
        ListView list = ((PullToRefreshListView) room.getFragment(CheckHouseProblemListFragment.class).getView()
                .findViewById(R.id.list_view)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 4); // two problems between the refresh header and footer
        // Rows 1 and 2 are the two problems; idling the main looper after each tap lets the tick
        // and any toast be processed.
        for (int row = 1; row <= 2; row++) {
            list.getAdapter().getView(row, null, list).findViewById(R.id.iv_checked).performClick();
            ShadowLooper.idleMainLooper();
        }
        // The latest toast shows that one of the two ticks was refused.
        assertEquals("已销项问题不能销项", AppHost.latestToast());

        TextView batchPass = room.findViewById(R.id.tv_page_right);
        assertEquals("批量通过", batchPass.getText().toString());
        // The batch pass asks for confirmation like the single-problem buttons.
        batchPass.performClick();
        confirm();
        waitFor(() -> !server.received("POST /api/checkhouse/checkresult/recheckBatch").isEmpty());
        Received batch = server.received("POST /api/checkhouse/checkresult/recheckBatch").get(0);
        // Only 702 is sent in resultIdList, with processResult 1 in the process object.
        assertEquals("[702]", batch.params.get("resultIdList").toString());
        assertEquals(1, batch.params.getAsJsonObject("cehckresultProcess").get("processResult").getAsInt());
    }

    /** The new-problem form at the stage as the room's floor plan opens it (CheckHouseRoomModelFragment), or as the detail's 编辑 opens it. */
    private CheckHouseNewProblemActivity openForm(CheckStage stage, CheckProblemBean edited) {
        // The room intent is reused and pointed at the form, keeping its batch, room and stage
        // extras.
        Intent intent = roomIntent(stage).setClass(RuntimeEnvironment.getApplication(), CheckHouseNewProblemActivity.class);
        // The room bean is copied from the room screen's key to extra_room for the form.
        intent.putExtra("extra_room", intent.getSerializableExtra("extra_room_bean"));
        intent.putExtra("extra_batch_id", 501);
        RoomProblemBean roomProblems = new RoomProblemBean();
        // An empty problemXYList is passed rather than leaving the list null.
        roomProblems.problemXYList = new ArrayList<>();
        intent.putExtra("extra_room_problem_bean", roomProblems);
        // Passing a problem opens the form for editing it, as the detail's edit does; null opens a
        // blank form.
        if (edited != null) {
            intent.putExtra("extra_check_house_detail", edited);
        }
        return Robolectric.buildActivity(CheckHouseNewProblemActivity.class, intent).setup().get();
    }

    /** Picks part 12 (客厅) and report class 88 (电气 插座松动) as their pickers answer. */
    private static void pickPartAndReportClass(CheckHouseNewProblemActivity form, ShadowActivity screen) {
        click(form, R.id.tv_problem_part);
        // getNextStartedActivity takes the picker the tap started, and receiveResult answers it
        // with part 12.
        screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("extra_result_room_part_bean", new RoomPartBean(12, "客厅")));
        ReportClassBean reportClass = new ReportClassBean();
        reportClass.id = 88;
        reportClass.ancestorName = "电气";
        reportClass.serviceTypename = "插座松动";
        click(form, R.id.tv_problem_attention);
        // The report class answer carries id 88 and its two names.
        screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("extra_result", reportClass));
    }

    @Test
    public void aSpotCheckProblemIsRecordedWithItsPhotoAndAPickedRecheckUser() throws Exception {
        // Spot checking on and the community values are stored before the form reads them.
        LocalManager.getInstance().storeRandomCheck(true);
        LocalManager.getInstance().storeCommunityId(1, 31);
        CheckHouseNewProblemActivity form = openForm(CheckStage.CheckTheDetails, null);
        ShadowActivity screen = shadowOf(form);
        // The form asks for the batch's check user as soon as it opens; waiting for exactly one
        // request keeps the picks below after it.
        waitFor(() -> server.received("POST /api/checkhouse/unit/selectCheckUserByBatchId").size() == 1); // no default user

        pickPartAndReportClass(form, screen);
        waitFor(() -> AppHost.texts(form).contains("华安电气")); // the class's default rectify unit

        click(form, R.id.tv_recheck_user);
        Intent pick = screen.getNextStartedActivity();
        // The picker is built from the intent the form started, so it sees the same extras.
        CheckHouseSelectParamActivity picker = Robolectric.buildActivity(CheckHouseSelectParamActivity.class, pick).setup().get();
        ListView users = ((PullToRefreshListView) picker.findViewById(R.id.list_view)).getRefreshableView();
        // Four items means two users between the refresh header and footer; position 1 is the
        // first user.
        waitFor(() -> users.getAdapter().getCount() == 4);
        shadowOf(users).performItemClick(1);
        // The picker's result code and intent are handed back to the form as if it had finished.
        screen.receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        shadowOf((GridView) form.findViewById(R.id.photo_picker)).performItemClick(0); // the add cell, then 拍照
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        File photo = File.createTempFile("problem", ".jpg");
        // A four-byte file is enough for the form to attach and upload.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // ImagaName is the key under which the camera result returns the file path.
        screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("ImagaName", photo.getPath()));

        click(form, R.id.tv_submit);
        waitFor(() -> !server.received("POST /api/checkhouse/checkresult/add").isEmpty());
        // Submitting uploads the one photo; the add request then carries checkFileid 8801.
        assertEquals(1, server.received("POST /api/checkhouse/file/upload").get(0).files.size());
        Received added = server.received("POST /api/checkhouse/checkresult/add").get(0);
        assertEquals("8801", added.param("checkFileid"));
        // The picked user 2002 and the rectify unit 61 go out along with the class, part and house
        // ids.
        assertEquals("2002", added.param("randomRecheckUserid"));
        assertEquals("孙七", added.param("randomRecheckUsername"));
        assertEquals("61", added.param("mendUnitid"));
        assertEquals("88", added.param("standardProblemid"));
        assertEquals("12", added.param("housePositionid"));
        assertEquals("9101", added.param("houseId"));
        // randomcheckCreate is 1 because spot checking was switched on.
        assertEquals("1", added.param("randomcheckCreate"));
        waitFor(form::isFinishing);
    }

    @Test
    public void anEditSavedUnchangedKeepsTheProblemsRectifyUnit() throws Exception {
        CheckProblemBean problem = new CheckProblemBean();
        problem.id = 701;
        problem.housePositionid = 12;
        problem.housePositionName = "客厅";
        problem.standardProblemid = 88;
        problem.standardProblemContent = "插座松动";
        problem.checkMemo = "客厅插座面板松动";
        problem.mendUnitid = "61";
        problem.mendUnitName = "华安电气";
        // Problem 701 with rectify unit 61 is opened for editing at the details stage.
        CheckHouseNewProblemActivity form = openForm(CheckStage.CheckTheDetails, problem);
        assertTrue(AppHost.texts(form).contains("华安电气"));

        // Submitting without changes must still send unit 61 and class 88 with id 701.
        click(form, R.id.tv_submit);
        waitFor(() -> !server.received("POST /api/checkhouse/checkresult/editCheckResult").isEmpty());
        Received edit = server.received("POST /api/checkhouse/checkresult/editCheckResult").get(0);
        assertEquals("701", edit.param("id"));
        assertEquals("61", edit.param("mendUnitid"));
        assertEquals("88", edit.param("standardProblemid"));
        waitFor(form::isFinishing);
    }

    @Test
    public void anEditSavedUnchangedKeepsTheProblemsResponsibleUnit() throws Exception {
        CheckProblemBean problem = new CheckProblemBean();
        problem.id = 702;
        problem.housePositionid = 12;
        problem.housePositionName = "客厅";
        problem.standardProblemid = 88;
        problem.standardProblemContent = "插座松动";
        problem.checkMemo = "客厅插座面板松动";
        problem.mendUnitid = "61";
        problem.mendUnitName = "华安电气";
        problem.checkUnitid = "73";
        problem.checkUnitName = "宏远建设";
        // At the delivery stage the form also shows the responsible unit, checkUnitid 73.
        CheckHouseNewProblemActivity form = openForm(CheckStage.CheckFocusOnDelivering, problem);
        assertTrue(AppHost.texts(form).contains("宏远建设"));

        click(form, R.id.tv_submit);
        waitFor(() -> !server.received("POST /api/checkhouse/checkresult/editCheckResult").isEmpty());
        Received edit = server.received("POST /api/checkhouse/checkresult/editCheckResult").get(0);
        assertEquals("702", edit.param("id"));
        // Both the responsible unit 73 and the rectify unit 61 must survive an unchanged save.
        assertEquals("73", edit.param("checkUnitid"));
        assertEquals("61", edit.param("mendUnitid"));
        waitFor(form::isFinishing);
    }

    @Test
    public void anOfflineSpotCheckProblemOnHandOverIsStoredWithTheHousesContact() throws Exception {
        // Offline mode, spot checking and a stored recheck user 2002 let the form store the
        // problem locally.
        LocalManager.getInstance().storeCheckHouseModel(true);
        LocalManager.getInstance().storeRandomCheck(true);
        LocalManager.getInstance().storeCheckHouseReCheckUser(2002, "孙七");
        RoomBean house = new RoomBean(); // as the offline download stores the room with its owner
        house.houseId = 9101;
        house.batchID = 501;
        house.houseFullName = "1栋1单元101";
        house.customId = 5101;
        house.customerName = "李雷";
        house.customerPhone = "13800000000";
        Robolectric.buildActivity(Activity.class).setup(); // the screen below the form, which the store needs
        // House 9101 of batch 501 is stored with its contact so the form can fill the contact
        // field.
        CheckHouseDb.getInstance().saveHouseInfo(501, new ArrayList<>(), Collections.singletonList(house));
        try {
            CheckHouseNewProblemActivity form = openForm(CheckStage.CheckFocusOnDelivering, null);
            ShadowActivity screen = shadowOf(form);
            EditText contact = form.findViewById(R.id.et_custom_name);
            // The contact field filling from the stored house shows that the form has read
            // CheckHouseDb.
            waitFor(() -> "李雷".equals(contact.getText().toString()));

            pickPartAndReportClass(form, screen);
            ResponseDepartmentBean unit = new ResponseDepartmentBean();
            unit.id = 61;
            unit.unitName = "华安电气";
            click(form, R.id.tv_response_unit);
            // The responsible unit picker answers with a list holding unit 61.
            screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("extra_result_response_department_list", new ArrayList<>(Collections.singletonList(unit))));

            click(form, R.id.tv_submit);
            waitFor(form::isFinishing);
            // The stored problem must carry the house's customer id 5101 and name, and the picked
            // unit 61 as checkUnitid.
            List<CheckProblemBean> stored = CheckHouseDb.getInstance().getLocalHouseProblemList(501, 9101);
            assertEquals(1, stored.size());
            assertEquals(5101, stored.get(0).customId);
            assertEquals("李雷", stored.get(0).customerName);
            assertEquals("61", stored.get(0).checkUnitid);
        } finally {
            // The release runs even when an assertion fails.
            CheckHouseDb.getInstance().release();
        }
    }

    @Test
    public void uploadingOfflineRectificationsRemovesOnlyThoseProblemsProgress() throws Exception {
        Robolectric.buildActivity(Activity.class).setup(); // the screen below the list, which the store needs
        CheckHouseDb db = CheckHouseDb.getInstance();
        try {
            // two problems downloaded for offline rectifying, each with its server progress
            List<CheckProblemBean> problems = new ArrayList<>();
            List<CheckProblemProgressBean> progress = new ArrayList<>();
            for (int id : new int[]{701, 702}) {
                CheckProblemBean problem = new CheckProblemBean();
                problem.id = id;
                problem.batchId = 501;
                problem.houseId = 9101;
                problem.checkStage = CheckStage.CheckAdvanceDelivery.getStage();
                problems.add(problem);
                CheckProblemProgressBean dispatched = new CheckProblemProgressBean();
                // Problem 701's server progress gets id 9001 and problem 702's gets id 701, the
                // same number as the rectify row saved for 701 below, so removing by that row id
                // alone would also remove 702's progress.
                dispatched.id = id == 701 ? 9001 : 701; // server progress ids are their own numbers
                dispatched.checkresultId = id;
                dispatched.batchId = 501;
                progress.add(dispatched);
            }
            // The problems are stored for offline rectifying at the advance delivery stage,
            // together with their progress rows.
            db.saveLocalMendProblemList(problems, CheckStage.CheckAdvanceDelivery.getStage());
            db.saveProcessList(progress);
            CheckProblemProgressBean rectified = new CheckProblemProgressBean(); // as the detail's offline rectify keeps it
            rectified.id = 701;
            rectified.checkresultId = 701;
            rectified.batchId = 501;
            rectified.isNewAdd = 1;
            rectified.processFileid = "";
            // This row is what the list counts as waiting for upload.
            db.saveProblemOfflineProcess(rectified);

            BatchBean batch = new BatchBean();
            batch.id = 501;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckHouseProblemActivity.class);
            intent.putExtra(CheckHouseProblemActivity.EXTRA_PROBLEM_TYPE, CheckProblemType.TOTAL);
            intent.putExtra(CheckHouseProblemActivity.EXTRA_BATCH_BEAN, batch);
            intent.putExtra(CheckHouseProblemActivity.EXTRA_CHECK_STAGE, CheckStage.CheckAdvanceDelivery);
            intent.putExtra(CheckHouseProblemActivity.EXTRA_IS_MEND, true);
            intent.putExtra(CheckHouseProblemActivity.EXTRA_IS_NEED_DEAL, true);
            // The list opens on all problems of batch 501 at the advance delivery stage, in mend
            // mode with problems to deal with.
            CheckHouseProblemActivity list = Robolectric.buildActivity(CheckHouseProblemActivity.class, intent).setup().get();
            // The mode choice appears over the loading dialog once the list starts.
            waitFor(() -> modeDialog() != null);
            modeDialog().findViewById(com.brirador.delegate.R.id.tv_dialog_menu2).performClick(); // 离线模式
            View toUpload = list.findViewById(R.id.tv_upload_count);
            // The upload count shows once offline mode has found the pending rectification.
            waitFor(() -> toUpload.getVisibility() == View.VISIBLE);

            click(list, R.id.tv_upload);
            confirm(); // 是否确认上传
            waitFor(() -> !server.received("POST /api/checkhouse/checkresult/addList").isEmpty());
            // The count hides again after the addList upload is handled.
            waitFor(() -> toUpload.getVisibility() == View.GONE);
            // Afterwards problem 701 has no progress left, while 702 keeps its one row with id
            // 701.
            assertTrue(db.getProblemProcess(701).isEmpty());
            assertEquals(1, db.getProblemProcess(702).size());
            assertEquals(701, db.getProblemProcess(702).get(0).id);
        } finally {
            db.release();
        }
    }

    /** The list's 在线模式 / 离线模式 choice, shown under the loading dialog. */
    private static Dialog modeDialog() {
        // Returns the first showing dialog that contains tv_dialog_menu2, since the loading dialog
        // is shown as well; null until the choice appears.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(com.brirador.delegate.R.id.tv_dialog_menu2) != null) {
                return dialog;
            }
        }
        return null;
    }
}
