/*
 * Tests MainActivity's tabs, push handling, version check, expired-login handling and fragment
 * restore, plus MessageActivity's paged list. Most tests go through mainScreen, which stores the
 * server, starts GHService, logs in and opens the screen. Tests that must act before the screen
 * exists do those steps themselves. Several start the server with a lambda that edits its loaded
 * JSON data under "gh" or "nw", so one endpoint answers differently. Results are read from shown
 * texts, started intents, dialogs, toasts and the server's recorded requests.
 */
package cn.obtelio.greenhome.manager.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.obtelio.greenhome.manager.AppHost;
import cn.obtelio.greenhome.manager.R;
import cn.obtelio.greenhome.manager.ui.LoginActivity;
import cn.obtelio.greenhome.manager.ui.pay.PayManagementActivity;
import cn.obtelio.greenhomelib.service.GHService;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept as fields so tearDown can end whatever server a test started, including tests that do
     * not use mainScreen.
     */
    private StandInServer server;
    private GHService service;

    /**
     * Takes a server the caller has already started, so each test picks its own data. The 300 ms
     * idle gives the screen's first requests time to go out.
     */
    private MainActivity mainScreen(StandInServer started) {
        server = started;
        service = AppHost.startService(RuntimeEnvironment.getApplication());
        AppHost.login(service);
        MainActivity main = AppHost.open(MainActivity.class);
        AppHost.idle(java.time.Duration.ofMillis(300));
        return main;
    }

    @After
    public void tearDown() {
        AppHost.end(server);
    }

    @Test
    public void workingTabShowsTheToDoCountsAndOpensPayManagement() throws Exception {
        MainActivity main = mainScreen(AppHost.startServer());
        // The pay count reaching 12 marks the to-do data as loaded. The order count and community
        // title come from the same sample data.
        AppHost.waitFor(() -> "12".equals(text(main, R.id.text_todo_pay_value)));
        assertEquals("3", text(main, R.id.text_todo_order_value));
        assertEquals("翠湖花园", text(main, R.id.text_title));

        main.findViewById(R.id.image_todo_pay).performClick();
        assertEquals(PayManagementActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void workingTabListsTheModulesMenusWithTheAppsOwnEntries() throws Exception {
        MainActivity main = mainScreen(AppHost.startServer());
        String monitor = main.getString(R.string.monitor);
        AppHost.waitFor(() -> AppHost.texts(main).contains(monitor));
        List<String> shown = AppHost.texts(main);
        assertTrue(shown.toString(), shown.contains("工单") && shown.contains(main.getString(R.string.estate_pay_management)));

        // Scans the property list's visible rows and clicks the one showing the monitor entry. The
        // community picker must then be started with CREATE_TAG set to true.
        androidx.recyclerview.widget.RecyclerView property = AppHost.list(main, R.id.recycler_property);
        for (int i = 0; i < property.getChildCount(); i++) {
            if (AppHost.texts(property.getChildAt(i)).contains(monitor)) {
                property.getChildAt(i).performClick();
            }
        }
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(cn.obtelio.greenhome.manager.ui.monitor.CommunityActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra(cn.obtelio.greenhome.manager.util.IntentKey.CREATE_TAG.getKey(), false));
    }

    @Test
    public void messageTabListsTheMessages() throws Exception {
        MainActivity main = mainScreen(AppHost.startServer());
        main.findViewById(R.id.button_message).performClick();
        AppHost.waitFor(() -> AppHost.texts(main).contains("工单提醒"));
        assertTrue(AppHost.texts(main).contains("本月物业费账单已生成"));
        // At least one message request must ask for page 1 with a page size of 15.
        assertTrue(server.received("GET /messages").stream().anyMatch(r -> "15".equals(r.param("pageSize")) && "1".equals(r.param("page"))));
    }

    @Test
    public void myTabShowsTheHousekeepersSummary() throws Exception {
        MainActivity main = mainScreen(AppHost.startServer());
        main.findViewById(R.id.button_my).performClick();
        AppHost.waitFor(() -> AppHost.texts(main).contains("金牌管家"));
        List<String> shown = AppHost.texts(main);
        assertTrue(shown.toString(), shown.contains("张伟") && shown.contains("在管326户") && shown.contains("司龄5年"));
        assertTrue(shown.contains(main.getString(R.string.label_my_performance)));
    }

    @Test
    public void aPushWithoutIdOpensTheMessageCentre() throws Exception {
        MainActivity main = mainScreen(AppHost.startServer());
        Application app = RuntimeEnvironment.getApplication();
        // Sends the push SDK's notification-opened broadcast to this package. msgType 9002 with an
        // empty id is expected to open the message centre as a whole, not a single message.
        app.sendBroadcast(new Intent("com.alibaba.sdk.android.push.NOTIFICATION_OPENED")
                .setPackage(app.getPackageName())
                .putExtra("title", "系统通知")
                .putExtra("extraMap", "{\"msgType\":9002,\"msgDetail\":{\"id\":\"\"}}"));
        AppHost.idle(java.time.Duration.ofMillis(300));

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        MessageActivity centre = AppHost.open(MessageActivity.class, opened);
        AppHost.waitFor(() -> AppHost.texts(centre).contains("系统通知"));
        assertTrue(AppHost.texts(centre).contains(centre.getString(R.string.message_center)));
    }

    @Test
    public void aPushTappedWhileTheAppWasClosedOpensTheMessageCentreOnceLoggedIn() throws Exception {
        server = AppHost.startServer();
        service = AppHost.startService(RuntimeEnvironment.getApplication());
        // Here the push is tapped before any login, so the popup activity only restarts the app
        // through LauncherActivity. extraMap is encoded differently from the previous test, with
        // msgType and msgDetail as strings. Once login is done and MainActivity opens, the
        // remembered push must still lead to MessageActivity.
        com.alibaba.push.PopupActivity popup = AppHost.open(com.alibaba.push.PopupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.alibaba.push.PopupActivity.class)
                        .putExtra("title", "系统通知").putExtra("extraMap", "{\"msgType\":\"9002\",\"msgDetail\":\"{\\\"id\\\":\\\"\\\"}\"}"));
        assertEquals(cn.obtelio.greenhome.manager.ui.LauncherActivity.class.getName(),
                shadowOf(popup).getNextStartedActivity().getComponent().getClassName());

        AppHost.login(service);
        MainActivity main = AppHost.open(MainActivity.class);
        AppHost.idle(java.time.Duration.ofMillis(300));
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionIsOffered() throws Exception {
        // Overrides the versionCode in the version check's answer so the app treats the server's
        // version as newer. The dialog then offers the version name 2.0.3.
        MainActivity main = mainScreen(AppHost.startServer(data -> data.getAsJsonObject("gh")
                .getAsJsonObject("GET /versions/latest").getAsJsonObject("answer").addProperty("versionCode", "2201262")));
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView version = ShadowDialog.getLatestDialog().findViewById(R.id.text_version);
        assertEquals(main.getString(R.string.new_version, "2.0.3"), version.getText().toString());
        // The version check must be sent with os=0.
        assertEquals("0", server.received("GET /versions/latest").get(0).param("os"));
    }

    @Test
    public void anExpiredLoginSendsTheUserBackToTheLoginScreen() throws Exception {
        // Makes GET /houseKeeper/task answer with code SYS_0052, which the app handles with the
        // token_invalid toast and a return to login.
        MainActivity main = mainScreen(AppHost.startServer(data -> {
            JsonObject expired = new JsonObject();
            expired.addProperty("code", "SYS_0052");
            expired.addProperty("message", "token invalid");
            data.getAsJsonObject("gh").add("GET /houseKeeper/task", expired);
        }));
        AppHost.waitFor(() -> main.getString(R.string.token_invalid).equals(AppHost.latestToast()));
        // Other screens may be started before the redirect, so the queue is drained until the
        // LoginActivity intent turns up or the queue runs out.
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(null, service.getMLoginUser());
    }

    @Test
    public void aRecreatedMainScreenKeepsOneFragmentPerTab() throws Exception {
        server = AppHost.startServer();
        service = AppHost.startService(RuntimeEnvironment.getApplication());
        AppHost.login(service);
        // Built with an ActivityController instead of AppHost.open so the activity can be
        // recreated. Exactly three fragments in fragment_container afterwards means the restored
        // tab fragments were reused, not added a second time.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            controller.recreate();
            AppHost.idle(java.time.Duration.ofMillis(300));
            long tabs = controller.get().getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.getId() == R.id.fragment_container).count();
            assertEquals(3, tabs);
        } finally {
            // Tears the controller's activity down whether or not the assertion passed.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aMessagePageThatFailedToLoadIsAskedForAgain() throws Exception {
        // Turns GET /messages into a two-case array. The first case has a when condition on page 2
        // and answers with error X_1. The second case is the original answer.
        server = AppHost.startServer(data -> {
            JsonObject gh = data.getAsJsonObject("gh");
            JsonArray cases = new JsonArray();
            cases.add(JsonParser.parseString("{\"when\":{\"page\":\"2\"},\"code\":\"X_1\",\"message\":\"网络繁忙\"}"));
            cases.add(gh.get("GET /messages"));
            gh.add("GET /messages", cases);
        });
        service = AppHost.startService(RuntimeEnvironment.getApplication());
        AppHost.login(service);
        MessageActivity centre = AppHost.open(MessageActivity.class);
        AppHost.waitFor(() -> AppHost.texts(centre).contains("系统通知"));

        // The first pull-up asks for page 2 and gets the error. The second pull must ask for page
        // 2 again rather than page 3, so the recorded pages are 1, 2, 2.
        pullUp(centre.findViewById(R.id.layout_refresh));
        AppHost.waitFor(() -> "网络繁忙".equals(AppHost.latestToast()));
        pullUp(centre.findViewById(R.id.layout_refresh));
        AppHost.waitFor(() -> server.received("GET /messages").size() == 3);
        assertEquals(java.util.Arrays.asList("1", "2", "2"), server.received("GET /messages").stream()
                .map(r -> r.param("page")).collect(java.util.stream.Collectors.toList()));
    }

    /**
     * Drags upward on the refresh layout from y=400 through 300 to 0 at x=100, then lifts. The
     * tests rely on this gesture to load the next page, and all events share time 0.
     */
    private static void pullUp(View refresh) {
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 0, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    /**
     * Returns the text of the TextView with the given id, for comparing against the values the
     * screen is expected to show.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
