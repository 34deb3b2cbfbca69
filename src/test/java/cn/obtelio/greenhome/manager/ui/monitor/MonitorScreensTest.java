/*
 * Walks the video-monitor screens. CommunityActivity lists areas and their communities, and when
 * opened with CREATE_TAG, picking one starts MonitorListActivity. Clicking a listed device
 * requests a stream start, then opens MonitorActivity with the returned GHVideoStream, whose
 * history button leads to MonitorRecordActivity. setUp logs in through AppHost so each screen can
 * be opened directly with the extras it needs. Assertions compare shown texts with the sample
 * areas, communities and devices, and read the parameters of the requests the server recorded.
 */
package cn.obtelio.greenhome.manager.ui.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.obtelio.greenhome.manager.AppHost;
import cn.obtelio.greenhome.manager.R;
import cn.obtelio.greenhome.manager.util.IntentKey;
import cn.obtelio.greenhomelib.gen.GHVideoStream;
import cn.obtelio.greenhomelib.service.GHService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Video monitors: choosing the community, the device list, live video and a recording. */
@RunWith(RobolectricTestRunner.class)
public class MonitorScreensTest {

    private StandInServer server;
    private GHService service;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        service = AppHost.startService(RuntimeEnvironment.getApplication());
        AppHost.login(service);
    }

    @After
    public void tearDown() {
        AppHost.end(server);
    }

    /**
     * Opens the picker with CREATE_TAG true, the way the working tab does. Clicking the second
     * area swaps the community list to that area's entries. Clicking the first area again brings
     * its communities back, and its first community is then picked.
     */
    private MonitorListActivity monitorList() {
        CommunityActivity choose = AppHost.open(CommunityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class).putExtra(IntentKey.CREATE_TAG.getKey(), true));

        AppHost.waitFor(() -> AppHost.texts(choose).contains("杭州区域") && AppHost.texts(choose).contains("翠湖花园"));
        assertFalse(AppHost.texts(choose).contains("静安府"));
        AppHost.list(choose, R.id.recycle_area).getChildAt(1).performClick();
        // 100 ms lets the community list redraw after each area click.
        AppHost.idle(java.time.Duration.ofMillis(100));
        assertTrue(AppHost.texts(choose).contains("静安府") && !AppHost.texts(choose).contains("翠湖花园"));
        AppHost.list(choose, R.id.recycle_area).getChildAt(0).performClick();
        AppHost.idle(java.time.Duration.ofMillis(100));
        AppHost.list(choose, R.id.recycle_community).getChildAt(0).performClick();

        Intent list = shadowOf(choose).getNextStartedActivity();
        assertEquals(MonitorListActivity.class.getName(), list.getComponent().getClassName());
        return AppHost.open(MonitorListActivity.class, list);
    }

    @Test
    public void theChosenCommunitysDevicesAreListedAndAnOnlineOneStreams() {
        MonitorListActivity list = monitorList();
        AppHost.waitFor(() -> AppHost.texts(list).contains("地下车库"));
        List<String> shown = AppHost.texts(list);
        assertTrue(shown.toString(), shown.contains("翠湖花园") && shown.contains("在线") && shown.contains("离线"));
        // The first device request must carry the chosen community's project code, P001.
        assertEquals("P001", server.received("GET /employees/publics/devices/video").get(0).param("projectCode"));

        // Clicking row 0, device D1, first posts a stream-start request. Only after that is the
        // live screen started, with the stream S1 as its VALUE extra.
        AppHost.list(list, R.id.recycle_monitor).getChildAt(0).performClick();
        AppHost.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals(1, server.received("POST /employees/publics/devices/video/D1/stream/start").size());
        Intent live = shadowOf(list).getNextStartedActivity();
        assertEquals(MonitorActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("S1", ((GHVideoStream) live.getSerializableExtra(IntentKey.VALUE.getKey())).getStreamCode());
    }

    @Test
    public void liveVideoShowsTheDeviceAndOffersItsRecordings() {
        // The stream is built by hand, pointing at the server's video path, so the live screen can
        // be opened without going through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorActivity.class)
                .putExtra(IntentKey.NAME.getKey(), "南门入口").putExtra(IntentKey.ID.getKey(), "D1")
                .putExtra(IntentKey.VALUE.getKey(), new GHVideoStream(server.base() + "/video/D1.m3u8", "S1", 4102444800000L));
        MonitorActivity live = AppHost.open(MonitorActivity.class, intent);
        // Waits until both the history button is visible and the details for D1 have been
        // requested.
        AppHost.waitFor(() -> live.findViewById(R.id.image_history).getVisibility() == View.VISIBLE
                && !server.received("GET /employees/publics/devices/video/D1").isEmpty());
        assertEquals("南门入口", ((TextView) live.findViewById(R.id.text_title)).getText().toString());

        live.findViewById(R.id.image_history).performClick();
        Intent record = shadowOf(live).getNextStartedActivity();
        assertEquals(MonitorRecordActivity.class.getName(), record.getComponent().getClassName());
        // The recording screen must be started with TIMES set to 7, the same value the recording
        // test below passes in.
        assertEquals(7, record.getIntExtra(IntentKey.TIMES.getKey(), 0));
    }

    @Test
    public void aCommunityChosenFromTheTitleReplacesTheListedDevices() {
        MonitorListActivity list = monitorList();
        AppHost.waitFor(() -> AppHost.texts(list).contains("地下车库"));

        // Clicking the title reopens the picker for a result. The pick is handed back through
        // receiveResult, and the list must then fetch devices for the new project.
        list.findViewById(R.id.text_bar_title).performClick();
        Intent pick = shadowOf(list).getNextStartedActivity();
        CommunityActivity choose = AppHost.open(CommunityActivity.class, pick);
        AppHost.waitFor(() -> AppHost.texts(choose).contains("西溪里"));
        AppHost.list(choose, R.id.recycle_community).getChildAt(1).performClick();
        shadowOf(list).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        AppHost.waitFor(() -> server.received("GET /employees/publics/devices/video").size() == 2);
        // The second device request must carry P002, and the list must show the new community's
        // devices in place of the old ones.
        assertEquals("P002", server.received("GET /employees/publics/devices/video").get(1).param("projectCode"));
        List<String> shown = AppHost.texts(list);
        assertTrue(shown.toString(), shown.contains("西溪里") && shown.contains("东门岗亭") && !shown.contains("南门入口"));
    }

    @Test
    public void aSearchThatFindsAProjectAfterOneThatFoundNoneShowsIt() {
        CommunityActivity choose = AppHost.open(CommunityActivity.class);
        AppHost.waitFor(() -> AppHost.texts(choose).contains("翠湖花园"));
        EditText key = choose.findViewById(R.id.edit_community);
        key.setText("无此项目");
        choose.findViewById(R.id.btn_search).performClick();
        // A search that matches nothing shows the empty placeholder.
        AppHost.waitFor(() -> AppHost.texts(choose).contains("暂无项目"));

        key.setText("西溪里");
        choose.findViewById(R.id.btn_search).performClick();
        // Waits for the loading dialog to close. The third project-list request (initial load,
        // first search, second search) must carry the name searched for.
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("西溪里", server.received("GET /houseKeeper/authority/projectList").get(2).param("projectName"));
        List<String> shown = AppHost.texts(choose);
        assertTrue(shown.toString(), shown.contains("杭州区域") && shown.contains("西溪里") && !shown.contains("暂无项目"));
    }

    @Test
    public void aRecordingIsAskedForFromAStartDateAndClosingTheDayGridWithoutAPickKeepsTheChosenDay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorRecordActivity.class)
                .putExtra(IntentKey.NAME.getKey(), "南门入口").putExtra(IntentKey.ID.getKey(), "D1").putExtra(IntentKey.TIMES.getKey(), 7);
        MonitorRecordActivity record = AppHost.open(MonitorRecordActivity.class, intent);
        String start = "POST /employees/publics/devices/video/D1/stream/start";
        AppHost.waitFor(() -> !server.received(start).isEmpty());
        // The first stream-start request must already carry a startDate.
        assertNotNull(server.received(start).get(0).param("startDate"));
        assertEquals("南门入口", ((TextView) record.findViewById(R.id.text_title)).getText().toString());

        record.findViewById(R.id.text_date).performClick();
        AppHost.idle(java.time.Duration.ofMillis(100));
        // Opens the day grid and dismisses its popup without picking anything, so the chosen day
        // must stay as it was.
        shadowOf(record.getApplication()).getLatestPopupWindow().dismiss();
        View scale = record.findViewById(R.id.image_scale);
        View bar = record.findViewById(R.id.layout_time);
        // Taps the time bar at the horizontal centre of the scale image, which must send a second
        // stream-start request.
        float x = (scale.getLeft() + scale.getRight()) / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        AppHost.waitFor(() -> server.received(start).size() == 2);

        // That request's startDate, formatted as yyyy.MM.dd HH:mm in the default locale and time
        // zone, must equal the date and time shown on screen.
        long asked = Long.parseLong(server.received(start).get(1).param("startDate"));
        String shown = ((TextView) record.findViewById(R.id.text_date)).getText() + " " + ((TextView) record.findViewById(R.id.text_time)).getText();
        assertEquals(shown, new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(new Date(asked)));
    }
}
