package cn.obtelio.greenhome.manager.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.obtelio.greenhome.manager.AppHost;
import cn.obtelio.greenhome.manager.R;
import cn.obtelio.greenhome.manager.util.IntentKey;
import cn.obtelio.greenhomelib.gen.GHHouseProperty;
import cn.obtelio.greenhomelib.service.GHService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Received;
import standin.StandInServer;

/** Pay management: statistics and bills, choosing apartments, searching payers, a bill and its reminder. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

    /**
     * Created fresh in setUp for each test; its recorded requests are what the assertions inspect
     * after a screen has loaded.
     */
    private StandInServer server;
    /**
     * Logged in by setUp, so every screen opened by a test runs for a logged-in user.
     */
    private GHService service;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        service = AppHost.startService(RuntimeEnvironment.getApplication());
        // Login comes last because it takes the service started on the line above.
        AppHost.login(service);
    }

    @After
    public void tearDown() {
        AppHost.end(server);
    }

    @Test
    public void payManagementShowsTheRatesAndTheBillsOfEachStatus() {
        PayManagementActivity pay = AppHost.open(PayManagementActivity.class);
        // The rates arrive asynchronously, so the test waits for the pay rate first; the
        // clear-debts rate beside it is expected to be on screen by then.
        AppHost.waitFor(() -> "86.5%".equals(((TextView) pay.findViewById(R.id.text_pay_rate_value)).getText().toString()));
        assertEquals("42.0%", ((TextView) pay.findViewById(R.id.text_clear_debts_rate_value)).getText().toString());
        // Three bill rows, matching the 全部(3) count checked below.
        AppHost.waitFor(() -> AppHost.list(pay, R.id.recycle_pay).getChildCount() == 3);
        List<String> shown = AppHost.texts(pay);
        // The shown list is the failure message, so a failed check prints every text on the
        // screen.
        assertTrue(shown.toString(), shown.contains("翠湖花园1幢1单元101") && shown.contains("应收：¥1234.50") && shown.contains("全部(3)"));

        AppHost.list(pay, R.id.recycle_status).getChildAt(2).performClick();  // called
        // After the status tab at index 2 is clicked, the list reloads and is expected to hold a
        // single row.
        AppHost.waitFor(() -> AppHost.list(pay, R.id.recycle_pay).getChildCount() == 1);
        assertTrue(AppHost.texts(pay).contains("翠湖花园1幢1单元102"));
        // Takes the last recorded request for this path, the one the tab click sent, since opening
        // the screen also queried the list.
        Received last = server.received("POST /propertyBill/queryHousePropertyList").get(
                server.received("POST /propertyBill/queryHousePropertyList").size() - 1);
        // The tab at index 2 is expected to send billType 2, while type stays 1 on this screen.
        assertEquals("2", last.param("billType"));
        assertEquals("1", last.param("type"));
    }

    @Test
    public void choosingApartmentsShowsCountsAndRoomsAndSearchesTheChosenOnes() {
        ChooseApartmentActivity choose = AppHost.open(ChooseApartmentActivity.class);
        // Room 101 showing is the sign of the load; the counts 18 and 240 and the phase and
        // building labels are read after it.
        AppHost.waitFor(() -> AppHost.texts(choose).contains("101"));
        List<String> shown = AppHost.texts(choose);
        assertTrue(shown.toString(), shown.contains("18") && shown.contains("240") && shown.contains("一期") && shown.contains("1幢"));

        RecyclerView units = AppHost.list(choose, R.id.recycle_apartment);
        // Rooms are a list nested inside each unit row under the same id, so the inner lookup
        // starts from the first unit's view.
        RecyclerView rooms = AppHost.list(units.getChildAt(0), R.id.recycle_apartment);
        // Picks the second room; its code R102 is what the search intent must carry.
        rooms.getChildAt(1).performClick();
        choose.findViewById(R.id.btn_search).performClick();

        // Robolectric records started activities instead of launching them, so the intent is read
        // back from the shadow.
        Intent search = shadowOf(choose).getNextStartedActivity();
        assertEquals(PaySearchActivity.class.getName(), search.getComponent().getClassName());
        // The chosen room codes travel as a String array under the DATA key, and only one room was
        // picked, so index 0 holds it.
        assertEquals("R102", ((String[]) search.getSerializableExtra(IntentKey.DATA.getKey()))[0]);
    }

    @Test
    public void paySearchAsksForTheChosenRooms() {
        PaySearchActivity search = AppHost.open(PaySearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaySearchActivity.class)
                        .putExtra(IntentKey.DATA.getKey(), new String[]{"R101", "R102"}));
        // The two codes mirror what the choosing screen passes on; the test waits until a matching
        // house appears.
        AppHost.waitFor(() -> AppHost.texts(search).contains("翠湖花园1幢1单元101"));
        // The first request on this path is the screen's own query; type is 2 here, against 1 on
        // the management screen.
        Received sent = server.received("POST /propertyBill/queryHousePropertyList").get(0);
        assertEquals("2", sent.param("type"));
        // resourceCodeList is sent as a JSON array, and its text keeps the order in which the
        // codes were passed in.
        assertEquals("[\"R101\",\"R102\"]", sent.params.get("resourceCodeList").toString());
    }

    @Test
    public void billDetailShowsTheMonthsAndSendsTheReminder() {
        // The last two constructor arguments are null; only the room code, house name, month range
        // and owner fields carry data.
        GHHouseProperty bill = new GHHouseProperty("P001", "R101", "翠湖花园1幢1单元101", 123450, "2023-01~2023-06",
                "O1", "李娜", "13900000001", null, null);
        PayInfoActivity info = AppHost.open(PayInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayInfoActivity.class).putExtra(IntentKey.DATA.getKey(), bill));
        // Waiting for a month of the bill's range means the month list has loaded.
        AppHost.waitFor(() -> AppHost.texts(info).contains("2023-06"));
        // The reminder record text is not in the bill passed in, so it must come from what the
        // screen loaded.
        assertTrue(AppHost.texts(info).toString(), AppHost.texts(info).contains("李娜") && AppHost.texts(info).contains("张伟 已电话催缴"));

        info.findViewById(R.id.btn_call).performClick();
        // The test waits for a started activity before it reads the recorded reminder request.
        AppHost.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        Received call = server.received("POST /houseKeeper/propertyFeeCall").get(0);
        assertEquals("R101", call.param("resourceCode"));
        // The bill ids B601 and B602 are not in the bill passed in; they come from the loaded
        // month list.
        assertEquals("[\"B601\",\"B602\"]", call.params.get("propertyBillId").toString());
        // The started intent wraps the share intent under EXTRA_INTENT, and the share text carries
        // a link with the room code.
        Intent share = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("resourceCode=R101"));
    }

    @Test
    public void aReminderIsSentForABillWithoutOwnerName() {
        // Same bill as in the previous test, except that the owner name is null.
        GHHouseProperty bill = new GHHouseProperty("P001", "R101", "翠湖花园1幢1单元101", 123450, "2023-01~2023-06",
                "O1", null, "13900000001", null, null);
        PayInfoActivity info = AppHost.open(PayInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayInfoActivity.class).putExtra(IntentKey.DATA.getKey(), bill));
        AppHost.waitFor(() -> AppHost.texts(info).contains("2023-06"));

        info.findViewById(R.id.btn_call).performClick();
        // Here the wait covers both the post and the progress dialog closing, so the share intent
        // is read only after the whole reminder flow.
        AppHost.waitFor(() -> !server.received("POST /houseKeeper/propertyFeeCall").isEmpty()
                && !ShadowDialog.getLatestDialog().isShowing());
        Intent share = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A null owner name becomes an empty userName value, so the query has userName= followed
        // directly by the next &.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("resourceCode=R101&userName=&"));
    }
}
