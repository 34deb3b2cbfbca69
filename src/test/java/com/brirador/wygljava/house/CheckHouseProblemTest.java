package com.brirador.wygljava.house;

import static com.brirador.wygljava.house.CheckHouseMenuActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.bean.check_house.BatchBean;
import com.brirador.delegate.bean.check_house.RoomBean;
import com.brirador.wygljava.R;
import com.brirador.wygljava.application.ServerOverride;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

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
        System.clearProperty(ServerOverride.PROPERTY);
        server.stop();
    }

    /** As the problem list opens a problem's detail. */
    private CheckHouseProblemDetailActivity openProblem(int id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckHouseProblemDetailActivity.class);
        intent.putExtra("extra_problem_bean_id", id);
        intent.putExtra("extra_check_stage", CheckStage.CheckTheDetails);
        CheckHouseProblemDetailActivity detail = Robolectric.buildActivity(CheckHouseProblemDetailActivity.class, intent).setup().get();
        await(() -> AppHost.texts(detail).contains("1栋1单元101"));
        return detail;
    }

    /** Taps the button, confirms, and gives the process the server received with the problem's id. */
    private JsonObject submitted(String operation, TextView button, int id) throws InterruptedException {
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.brirador.delegate.R.id.tv_dialog_confirm).performClick();
        await(() -> !server.received(operation).isEmpty());
        Received request = server.received(operation).get(0);
        assertEquals(String.valueOf(id), request.param("id"));
        return request.params.getAsJsonObject("cehckresultProcess");
    }

    @Test
    public void theMendUserRectifiesADispatchedProblem() throws Exception {
        CheckHouseProblemDetailActivity detail = openProblem(701);
        TextView submit = detail.findViewById(R.id.tv_submit);
        assertEquals("完成修复", submit.getText().toString());
        assertTrue(AppHost.texts(detail).contains("退单"));
        assertEquals("请输入问题整改情况", ((EditText) detail.findViewById(R.id.et_process)).getHint().toString());

        ((EditText) detail.findViewById(R.id.et_process)).setText("已更换插座面板");
        JsonObject process = submitted("POST /api/checkhouse/checkresult/mend", submit, 701);
        assertEquals(1, process.get("processResult").getAsInt());
        assertEquals("已更换插座面板", process.get("processMemo").getAsString());
        await(detail::isFinishing);
    }

    @Test
    public void theRecheckUserPassesARepairedProblem() throws Exception {
        CheckHouseProblemDetailActivity detail = openProblem(702);
        TextView pass = detail.findViewById(R.id.tv_submit);
        assertEquals("销项通过", pass.getText().toString());

        JsonObject process = submitted("POST /api/checkhouse/checkresult/recheck", pass, 702);
        assertEquals(1, process.get("processResult").getAsInt());
        await(detail::isFinishing);
    }

    /** A room of batch 501 as the room list opens it (CheckHouseRoomActivity.gotoHouseDetail). */
    static Intent roomIntent(CheckStage stage) {
        BatchBean batch = new BatchBean();
        batch.id = 501;
        RoomBean room = new RoomBean();
        room.houseId = 9101;
        room.houseName = "101";
        room.checkstate = 2;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckHouseDetailActivity.class);
        intent.putExtra(CheckHouseDetailActivity.EXTRA_TITLE, "1栋·101");
        intent.putExtra(CheckHouseDetailActivity.EXTRA_BATCH_BEAN, batch);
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
        await(() -> list.getAdapter().getCount() == 4); // two problems between the refresh header and footer
        for (int row = 1; row <= 2; row++) {
            list.getAdapter().getView(row, null, list).findViewById(R.id.iv_checked).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals("已销项问题不能销项", AppHost.latestToast());

        TextView batchPass = room.findViewById(R.id.tv_page_right);
        assertEquals("批量通过", batchPass.getText().toString());
        batchPass.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.brirador.delegate.R.id.tv_dialog_confirm).performClick();
        await(() -> !server.received("POST /api/checkhouse/checkresult/recheckBatch").isEmpty());
        Received batch = server.received("POST /api/checkhouse/checkresult/recheckBatch").get(0);
        assertEquals("[702]", batch.params.get("resultIdList").toString());
        assertEquals(1, batch.params.getAsJsonObject("cehckresultProcess").get("processResult").getAsInt());
    }
}
