/*
 * Drives PinKongSDK the way the app does, with a plain FragmentActivity as host and a local server
 * loaded from pinkong-sdk.json. The login test checks three things: the stored account data, the
 * server URL, the fragment placed under the given tag, and the fields of the sent request. The
 * menu test depends on call order: loadMenu hands the SDK the Answers callback, and the two count
 * loads, called without a callback, report to it later. The static entry points launch,
 * parseQRCode and parseNotify are checked only by the Intent each starts on the host, or by its
 * absence.
 */
package com.brirador.wygljava.sdk;

import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brirador.delegate.globle.LocalManager;
import com.brirador.wygljava.activity.equip.EquipInspectDesk;
import com.brirador.wygljava.activity.equip.EquipMaintainPlanList;
import com.brirador.wygljava.activity.equipBuild.EquipBuildInfo;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.house.CheckHouseMenuActivity;
import com.brirador.wygljava.house.CheckHouseProgressActivity;
import com.brirador.wygljava.house.type.CheckStage;
import com.brirador.wygljava.order.WOOrderDetailActivity;
import com.brirador.wygljava.order.WOOrderListActivity;
import com.brirador.wygljava.sdk.bean.MenuBean;
import com.brirador.wygljava.sdk.bean.MenuCountBean;
import com.brirador.wygljava.views.basic_views.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.obtelio.greenhome.manager.AppHost;
import standin.Received;
import standin.StandInServer;

/**
 * The app's way into the module, PinKongSDK, as the app calls it from a FragmentActivity: the login after the GH login,
 * the working tab's menu and badge counts, a menu item opened, a code scanned, a push or message tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class PinKongSDKTest {
    private StandInServer server;
    /**
     * A bare FragmentActivity is enough because initLogin and loadMenu take its fragment manager
     * and place an SDKFragment in it.
     */
    private FragmentActivity host;
    /**
     * Each test gets a new Answers, so callbacks from one test never fill fields read in another.
     */
    private final Answers answers = new Answers();

    @Before
    public void startServer() throws Exception {
        server = AppHost.serve(StandInServer.start(new File(getClass().getResource("pinkong-sdk.json").toURI())));
        host = Robolectric.setupActivity(FragmentActivity.class);
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void initLoginLogsTheAccountInAndClearsTheProjectOfTheUserBefore() throws Exception {
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        // A different user and project 12 are stored first, so the later checks show that
        // initLogin replaced the user and reset the project to 0.
        store.storeLoginUserInfo("lisi", "");
        store.updatePrecinctID(12, "西溪公寓");

        PinKongSDK.getInstance().initLogin(host, host.getSupportFragmentManager(), "working", 2, "zhangwei",
                "gh-cookie-zhangwei", answers);
        // loggedIn stays null until onLoginSuccess runs. A Boolean is used rather than a boolean
        // so the wait can tell "not yet" from false.
        waitFor(() -> answers.loggedIn != null);

        assertTrue(answers.loggedIn);
        assertEquals("the production server is reached over TLS", "https://prod-server.example/appserver/appserver.aspx",
                LocalStoreSingleton.ServerUrl);
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("working") instanceof SDKFragment);
        // The first request under key "1" is the login. Its Account and Cookie parameters must
        // carry the two strings passed to initLogin.
        Received login = server.received("1").get(0);
        assertEquals("/appserver/appserver.aspx", login.path);
        assertEquals("zhangwei", login.param("Account"));
        assertEquals("gh-cookie-zhangwei", login.param("Cookie"));
        // A body starting with "{" would be plain JSON, so this checks that the request was not
        // sent in clear.
        assertFalse("sent encrypted", login.body.trim().startsWith("{"));
        assertEquals("张伟", store.getUserName());
        assertEquals(1001, store.getUserId());
        assertEquals("C01", store.getCompanyID());
        assertEquals("EX1001", store.getExtID());
        assertEquals(1, store.getAppSettingByIndex(1));
        // After login the project ID is 0 rather than the 12 stored beforehand.
        assertEquals(0, store.getPrecinctID());
    }

    @Test
    public void menuFoldsTheHouseCheckStagesAndItsCountsAndStatementFollow() throws Exception {
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        store.storeLoginUserInfo("zhangwei", "");
        store.storeUserId(1001);
        // the address initLogin gives the module (serverType 2)
        LocalStoreSingleton.ServerUrl = "https://prod-server.example/appserver/appserver.aspx";
        PinKongSDK sdk = PinKongSDK.getInstance();

        sdk.loadMenu(host, host.getSupportFragmentManager(), "working", answers);
        waitFor(() -> answers.menu != null);
        List<String> ids = new ArrayList<>();
        for (MenuBean menu : answers.menu) {
            ids.add(menu.MenuID);
        }
        // Exactly four menu IDs are expected, in this order. 7710C comes right after 7710, and the
        // item named 验房管理 is last.
        assertEquals(Arrays.asList("7710", "7710C", "7723", "7770"), ids);
        assertEquals("验房管理", answers.menu.get(3).MenuName);
        assertEquals(1, server.received("2513").size());

        // No callback is passed here. The result reaches the Answers given to loadMenu above, so
        // this call only works after loadMenu.
        sdk.loadPropertyServiceCount();
        waitFor(() -> answers.propertyCounts != null);
        assertEquals(1, server.received("253201").size());
        assertEquals("myServices", answers.propertyCounts.get(0).RecordType);
        assertEquals(6, answers.propertyCounts.get(0).UnReadCount);

        sdk.loadRealEstateServicesCount();
        waitFor(() -> answers.estateCounts != null);
        // This count is fetched by a POST to /api/oauth/sso, not by a numbered request like
        // 253201.
        assertEquals(1, server.received("POST /api/oauth/sso").size());
        assertEquals(2, answers.estateCounts.size());
        assertEquals(4, answers.estateCounts.get(0).waitMendCount);
        assertEquals(2, answers.estateCounts.get(0).waitRecheckCount);

        PinKongSDK.launch(host, "7710C");
        Intent statement = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), statement.getComponent().getClassName());
        // The opened address is the statement URL plus the user ID 1001 stored above. LocalManager
        // keeps the URL without that query.
        assertEquals(server.base() + "/report/statement.html?userid=1001", statement.getStringExtra("matterUrl"));
        assertEquals(server.base() + "/report/statement.html", LocalManager.getInstance().getStatementUrl());
    }

    @Test
    public void launchOpensTheScreenOfEachMenuCode() {
        assertEquals(WOOrderListActivity.class.getName(), launch("7710").getComponent().getClassName());
        assertEquals(EquipMaintainPlanList.class.getName(), launch("7723").getComponent().getClassName());
        assertEquals(CheckHouseMenuActivity.class.getName(), launch("7770").getComponent().getClassName());
        CheckStage[] stages = {CheckStage.CheckTheDetails, CheckStage.CheckAdvanceDelivery, CheckStage.CheckFocusOnDelivering};
        // i runs over 0 to 5 for the codes 7770A to 7770F. stages[i % 3] means that A and D give
        // CheckTheDetails, B and E give CheckAdvanceDelivery, and C and F give
        // CheckFocusOnDelivering. The random check flag is true only for D to F.
        for (int i = 0; i < 6; i++) {
            String code = "7770" + "ABCDEF".charAt(i);
            Intent stage = launch(code);
            assertEquals(code, CheckHouseProgressActivity.class.getName(), stage.getComponent().getClassName());
            assertEquals(code, stages[i % 3], stage.getSerializableExtra(CheckHouseProgressActivity.EXTRA_CHECK_STAGE));
            // The default passed to getBooleanExtra is the opposite of the expected value, so a
            // missing extra fails the check instead of passing by default.
            assertEquals(code, i >= 3, stage.getBooleanExtra(CheckHouseProgressActivity.EXTRA_IS_RANDOM_CHECK, !(i >= 3)));
        }
    }

    @Test
    public void scannedCodeAsksForAProjectFirstThenOpensTheBuildingEquipment() {
        // Project 0 counts as no project chosen. The scan must then show the dialog and start no
        // screen.
        LocalStoreSingleton.getInstance().updatePrecinctID(0, "");
        // Fields are split by ∝. The 88 in the code reappears below as the EquipID extra.
        PinKongSDK.parseQRCode(host, "YGCSS@3∝88∝2号楼电梯∝DT-88∝1");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请在“我--设置--房产项目”选择房产",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(host).getNextStartedActivity());

        LocalStoreSingleton.getInstance().updatePrecinctID(12, "西溪公寓");
        PinKongSDK.parseQRCode(host, "YGCSS@3∝88∝2号楼电梯∝DT-88∝1");
        Intent equip = shadowOf(host).getNextStartedActivity();
        assertEquals(EquipBuildInfo.class.getName(), equip.getComponent().getClassName());
        assertEquals(88L, equip.getLongExtra("EquipID", 0));
    }

    @Test
    public void tappedNotificationOpensItsWorkOrderOrPlan() {
        // Text after "|" is the record ID. "7710|42" opens the work order detail with extra_id 42.
        PinKongSDK.parseNotify(host, "7710|42");
        Intent order = shadowOf(host).getNextStartedActivity();
        assertEquals(WOOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(42L, order.getLongExtra("extra_id", 0));

        PinKongSDK.parseNotify(host, "7721");
        assertEquals(EquipInspectDesk.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        PinKongSDK.parseNotify(host, "7723");
        assertEquals(EquipMaintainPlanList.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // An unknown code starts nothing, even when it carries an ID.
        PinKongSDK.parseNotify(host, "9999|1");
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    private Intent launch(String menuID) {
        PinKongSDK.launch(host, menuID);
        // The cast makes shadowOf return the activity shadow, which records the started Intents.
        return shadowOf((Activity) host).getNextStartedActivity();
    }

    /** What the module hands back to the app. */
    private static final class Answers implements Callback {
        Boolean loggedIn;
        List<MenuBean> menu;
        List<MenuCountBean> propertyCounts;
        List<MenuCountBean> estateCounts;

        @Override
        public void onLoginSuccess(boolean b) {
            loggedIn = b;
        }

        @Override
        public void onGetMenuSuccess(List<MenuBean> data) {
            menu = data;
        }

        @Override
        public void onGetMenuFailure() {
            menu = new ArrayList<>();
        }

        @Override
        public void onLoadRealEstateServicesCountSuccess(List<MenuCountBean> data) {
            estateCounts = data;
        }

        @Override
        public void onLoadRealEstateServicesCountFailure() {
            estateCounts = new ArrayList<>();
        }

        @Override
        public void onLoadPropertyServiceCountSuccess(List<MenuCountBean> data) {
            propertyCounts = data;
        }

        @Override
        public void onLoadPropertyServiceCountFailure() {
            propertyCounts = new ArrayList<>();
        }
    }
}
