/*
 * Tests the work-order detail screen and the forms its actions open, under Robolectric. It runs
 * against the server from WOStandIn.start, which some tests restart with edited data. The action
 * tests open an order with WOStandIn.detail and run an action by its label with act. They fill the
 * form with the WOStandIn helpers and submit it, then check the request codes and params the
 * server received and the latest toast. Orders 501 to 504 succeed. The photo upload of order 505
 * fails, and those tests expect a failure toast, a dismissed dialog and the form left open.
 */
package com.brirador.wygljava.order;

import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static com.brirador.wygljava.order.WOStandIn.act;
import static com.brirador.wygljava.order.WOStandIn.addPhoto;
import static com.brirador.wygljava.order.WOStandIn.assertCloses;
import static com.brirador.wygljava.order.WOStandIn.answer;
import static com.brirador.wygljava.order.WOStandIn.choose;
import static com.brirador.wygljava.order.WOStandIn.detail;
import static com.brirador.wygljava.order.WOStandIn.next;
import static com.brirador.wygljava.order.WOStandIn.back;
import static com.brirador.wygljava.order.WOStandIn.pickColleague;
import static com.brirador.wygljava.order.WOStandIn.pickType;
import static com.brirador.wygljava.order.WOStandIn.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceChooseUser;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.service.ServiceParamActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.obtelio.greenhome.manager.AppHost;
import standin.Received;
import standin.StandInServer;

/** A work order opened as a notification opens it ("7710|id"): its detail, then an action taken on it. */
@RunWith(RobolectricTestRunner.class)
public class WOOrderDetailActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = WOStandIn.start();
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void anOrderWhoseAuthorityComesBackEmptySaysSoAndEndsTheWait() throws Exception {
        // The default server is stopped first, so that only the edited one is running.
        AppHost.stopServer(server);
        // The 602016 answer is replaced with code -1 and 数据为空, so the order's authority comes back
        // empty.
        server = WOStandIn.start(data -> data.getAsJsonObject("nw")
                .add("602016", JsonParser.parseString("{\"code\": \"-1\", \"message\": \"数据为空\"}")));
        Intent notified = new Intent(GlobalApplication.getInstance(), WOOrderDetailActivity.class)
                .putExtra(WOOrderDetailActivity.EXTRA_ID, 501L);
        Robolectric.buildActivity(WOOrderDetailActivity.class, notified).setup();
        // The toast expected is the request code 602016 itself, not the server's message.
        waitFor(() -> "602016".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void acceptingSendsTheOrderAndReloadsIt() throws Exception {
        WOOrderDetailActivity detail = detail(502);
        // act is given null because accepting opens a confirm dialog, not a form activity.
        act(detail, "接单", null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // Two 2602 requests mean the detail was loaded once on opening and once again after the
        // accept.
        waitFor(() -> server.received("2602").size() == 2);

        assertEquals("502", server.received("602006").get(0).param("ServiceID"));
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.received("2602").size());
    }

    @Test
    public void dispatchingSendsTheChosenLastLevelTypeAndHandler() throws Exception {
        WOOrderDispatchActivity form = act(detail(503), "分派", WOOrderDispatchActivity.class);
        form.findViewById(R.id.tv_order_category).performClick();
        // pickType chooses a last-level type. The request sends its id 31, and the form shows its
        // name 电梯困人.
        pickType(form);
        form.findViewById(R.id.tv_deal_user).performClick();
        // The handler is picked by name, and the request sends that colleague's id 2001.
        pickColleague(form, "赵师傅");
        form.findViewById(R.id.tv_submit).performClick();
        assertCloses(form);

        Received request = server.received("2605").get(0);
        assertEquals("503", request.param("ServiceID"));
        assertEquals("31", request.param("ServiceTypeID"));
        assertEquals("2001", request.param("ToUserID"));
        assertEquals("电梯困人", ((TextView) form.findViewById(R.id.tv_order_category)).getText().toString());
        assertEquals("分派成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningSendsTheColleagueChosenAndTheReason() throws Exception {
        WOOrderTurnActivity form = act(detail(501), "移交", WOOrderTurnActivity.class);
        form.findViewById(R.id.tv_turn_deal_user).performClick();
        ServiceChooseUser users = next(form, ServiceChooseUser.class);
        ((GridView) users.findViewById(R.id.gvUsers)).performItemClick(null, 0, 0);
        answer(DialogInterface.BUTTON_NEGATIVE);
        pickColleague(users, "赵师傅");
        // lnlTopOp confirms the choice, and back returns from the user list to the form.
        users.findViewById(R.id.lnlTopOp).performClick();
        back(form, users);
        type(form, R.id.et_turn_reason, "非本班组负责");
        form.findViewById(R.id.tv_submit).performClick();
        assertCloses(form);

        Received request = server.received("602009").get(0);
        assertEquals("501", request.param("ServiceID"));
        assertEquals("2001", request.param("ToUserID"));
        // The reason typed in et_turn_reason is sent as Explain.
        assertEquals("非本班组负责", request.param("Explain"));
        assertEquals("移交成功", ShadowToast.getTextOfLatestToast());
    }

    /** The 跟进 form of an order filled and sent: type 电话回访, a note and a photo. */
    private WOOrderFollowUpActivity followUp(long order) throws Exception {
        WOOrderFollowUpActivity form = act(detail(order), "跟进", WOOrderFollowUpActivity.class);
        form.findViewById(R.id.tv_follow_type).performClick();
        choose(form, SelectParamActivity.class, "电话回访");
        type(form, R.id.et_transfer_reason, "已联系业主");
        addPhoto(form, form.findViewById(R.id.take_photo));
        // The form is returned without waiting, so each caller decides whether to expect it to
        // close or to stay open.
        form.findViewById(R.id.tv_submit).performClick();
        return form;
    }

    @Test
    public void aFollowUpSendsTheTypeAndNoteThenUploadsThePhoto() throws Exception {
        WOOrderFollowUpActivity form = followUp(501);
        assertCloses(form);

        Received request = server.received("602020").get(0);
        assertEquals("501", request.param("BusinessID"));
        // Type 电话回访 goes out as FollowType 1, and the note goes out as ProcessInfo.
        assertEquals("1", request.param("FollowType"));
        assertEquals("已联系业主", request.param("ProcessInfo"));
        // The photo upload for order 501 carries ServerTableID 9501. For order 505 below it
        // carries 9505.
        assertEquals("9501", server.received("POST /appserver/TestOnline.aspx").get(0).param("ServerTableID"));
        assertEquals("新增跟进成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFollowUpWhosePhotoUploadFailsSaysSoAndEndsTheWait() throws Exception {
        WOOrderFollowUpActivity form = followUp(505);
        // The test waits for the failure toast, then checks the dialog and the form at once.
        waitFor(() -> "上传附件失败!".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("505", server.received("602020").get(0).param("BusinessID"));
        assertEquals("9505", server.received("POST /appserver/TestOnline.aspx").get(0).param("ServerTableID"));
        assertEquals("上传附件失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
    }

    @Test
    public void completingSendsTheTimeAndNoteThenUploadsThePhotos() throws Exception {
        WOOrderCompletionActivity form = act(detail(501), "完成", WOOrderCompletionActivity.class);
        form.findViewById(R.id.tv_actual_completion_time).performClick();
        // The positive button sets the completion time; AccomplishTime is only checked to be
        // present.
        answer(DialogInterface.BUTTON_POSITIVE);
        type(form, R.id.et_complete_instructions, "已更换控制板");
        addPhoto(form, form.findViewById(R.id.take_photo));
        // Two photos are added, so appserver.aspx gets two uploads, and the second carries FileID
        // 7606.
        addPhoto(form, form.findViewById(R.id.take_photo));
        form.findViewById(R.id.tv_submit).performClick();
        assertCloses(form);

        Received request = server.received("2606").get(0);
        assertEquals("501", request.param("ServiceID"));
        assertEquals("已更换控制板", request.param("Explain"));
        assertNotNull(request.param("AccomplishTime"));
        List<Received> uploads = server.received("POST /appserver/appserver.aspx");
        assertEquals(2, uploads.size());
        assertEquals("7606", uploads.get(1).param("FileID"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void completingAPaidOrderKeepsItPaidAndTakesTheAmount() throws Exception {
        AppHost.stopServer(server);
        // The server is restarted with order 501's 2602 detail set to IsChargePay 1. The entry is
        // found by its when ServiceID, and the first answer row is edited.
        server = WOStandIn.start(data -> {
            for (JsonElement order : data.getAsJsonObject("nw").getAsJsonArray("2602")) {
                if ("501".equals(order.getAsJsonObject().getAsJsonObject("when").get("ServiceID").getAsString())) {
                    order.getAsJsonObject().getAsJsonArray("answer").get(0).getAsJsonObject().addProperty("IsChargePay", 1);
                }
            }
        });
        WOOrderCompletionActivity form = act(detail(501), "完成", WOOrderCompletionActivity.class);
        // With IsChargePay 1, the form shows 有偿 and the required amount row before anything is
        // typed.
        assertEquals("有偿", ((TextView) form.findViewById(R.id.tv_re_isChargePay)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_required_ChargePay).getVisibility());
        form.findViewById(R.id.tv_actual_completion_time).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        type(form, R.id.edtChargePayAmount, "80");
        form.findViewById(R.id.tv_submit).performClick();
        assertCloses(form);

        Received request = server.received("2606").get(0);
        assertEquals("1", request.param("IsChargePay"));
        // The amount is parsed and compared as a float with zero tolerance, so both 80 and 80.0
        // pass.
        assertEquals(80f, Float.parseFloat(request.param("ChargePayAmount")), 0f);
    }

    @Test
    public void aReturnVisitSendsTheStatusSatisfactionAndNote() throws Exception {
        WOBackAccessActivity form = act(detail(504), "回访", WOBackAccessActivity.class);
        form.findViewById(R.id.tv_back_access_status).performClick();
        // 成功回访 goes out as FeedBackStatus 1, and 满意 as Satisfaction 4.
        choose(form, SelectStaticParamActivity.class, "成功回访");
        form.findViewById(R.id.tv_customer_satisfaction).performClick();
        choose(form, SelectStaticParamActivity.class, "满意");
        type(form, R.id.et_back_access_describe, "业主认可");
        form.findViewById(R.id.tv_submit).performClick();
        assertCloses(form);

        Received request = server.received("2607").get(0);
        assertEquals("504", request.param("ServiceID"));
        assertEquals("1", request.param("FeedBackStatus"));
        assertEquals("4", request.param("Satisfaction"));
        assertEquals("业主认可", request.param("Explain"));
        assertEquals("回访成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transferringToAnotherPlateSendsItThenUploadsThePhoto() throws Exception {
        WOOrderTransferActivity form = transfer(501);
        assertCloses(form);

        Received request = server.received("602027").get(0);
        assertEquals("501", request.param("BusinessID"));
        // Plate 地产 goes out as ToSubName 2, and the reason as Reason.
        assertEquals("2", request.param("ToSubName"));
        assertEquals("属地产维保", request.param("Reason"));
        // The transfer photo goes to appserver.aspx with FileID 7027. The failing order 505 sends
        // 7505.
        assertEquals("7027", server.received("POST /appserver/appserver.aspx").get(0).param("FileID"));
        assertEquals("转单成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTransferWhosePhotoUploadFailsSaysSoAndEndsTheWait() throws Exception {
        WOOrderTransferActivity form = transfer(505);
        waitFor(() -> "上传附件失败!".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("7505", server.received("POST /appserver/appserver.aspx").get(0).param("FileID"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
    }

    /** The 转单 form of an order filled and sent: plate 地产, a reason and a photo. */
    private WOOrderTransferActivity transfer(long order) throws Exception {
        WOOrderTransferActivity form = act(detail(order), "转单", WOOrderTransferActivity.class);
        form.findViewById(R.id.tv_sub).performClick();
        choose(form, ServiceParamActivity.class, "地产");
        // Choosing the plate fills in the receiving user, and the reason is typed only after that
        // name shows in tv_receive_user.
        waitFor(() -> "钱经理".contentEquals(((TextView) form.findViewById(R.id.tv_receive_user)).getText()));
        type(form, R.id.et_transfer_reason, "属地产维保");
        addPhoto(form, form.findViewById(R.id.take_photo));
        form.findViewById(R.id.tv_submit).performClick();
        return form;
    }

    @Test
    public void invalidatingAnOrderSendsTheReasonTheUserTyped() throws Exception {
        WOOrderDetailActivity detail = detail(501);
        // The title check shows the detail of order 501 has loaded before the action is run.
        assertEquals("3号楼电梯故障", ((TextView) detail.findViewById(R.id.tv_order_title)).getText().toString());

        WOOrderInvalidActivity form = act(detail, "作废", WOOrderInvalidActivity.class);
        type(form, R.id.et_invalid_reason, "业主已自行修好");
        form.findViewById(R.id.tv_submit).performClick();
        assertCloses(form);

        Received request = server.received("602013").get(0);
        assertEquals("501", request.param("ServiceID"));
        assertEquals("业主已自行修好", request.param("Explain"));
        // The form closes with the RESULT_OK declared on WOOrderInvalidActivity.
        assertEquals(WOOrderInvalidActivity.RESULT_OK, shadowOf(form).getResultCode());
    }
}
