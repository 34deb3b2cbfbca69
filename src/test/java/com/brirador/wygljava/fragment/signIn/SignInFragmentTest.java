/*
 * Opens the sign-in page under Robolectric with a StandInServer whose HR_getWorkAndCheck_New
 * answer is built from the records each test passes. It then checks the check slots and the place
 * shown. open starts the server and stores user id 7 before the page opens; shows lays out the
 * whole window and matches text prefixes; the server is ended after each test. One test adds a
 * record with only AppID and expects the 09:00 slot of the full record to stay. The other puts the
 * phone near the listed place and expects the page to report it in range.
 */
package com.brirador.wygljava.fragment.signIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.brirador.wygljava.activity.signIn.SignMainActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** The day's check slots (HR_getWorkAndCheck_New) on opening the sign-in page, merged from all the answer's records, and where the phone is. */
@RunWith(RobolectricTestRunner.class)
public class SignInFragmentTest {
    /**
     * Today's date in the device locale, so the slot's CheckDate and SystemDate always fall on the
     * day the test runs.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    /**
     * One on-duty slot at 09:00 (InOff 1) and one check place with Offset 200. The fix in the
     * second test is 0.0001 degrees of latitude from this place, about 11 metres.
     */
    private static final String SLOTS = "{\"AppID\": 1, \"IsForbiddenOut\": \"0\", \"CheckInfoList\": [{\"ID\": 11, \"InOff\": 1,"
            + " \"WorkTime\": \"09:00\", \"CheckDate\": \"" + TODAY + "\", \"SystemDate\": \"" + TODAY + " 08:30:00\"}],"
            + " \"LocationList\": [{\"CheckPlace\": \"一期大门\", \"CheckLat\": \"31.2304\", \"CheckLng\": \"121.4737\", \"Offset\": 200}]}";

    private StandInServer server;

    @After
    public void stopServer() {
        AppHost.end(server);
    }

    private SignMainActivity open(String records) throws Exception {
        // The records are joined inside the answer array, so a caller passes one JSON object or
        // several separated by commas.
        server = AppHost.serveModule(StandInServer.start("{\"key\": \"SignInKey0000001\", \"nw\": {"
                + "\"HR_getWorkAndCheck_New\": {\"answer\": [" + records + "]}}}", 0));
        // The user id is stored before the activity is built, so it is already set when the page
        // starts.
        LocalStoreSingleton.getInstance().storeUserId(7);
        return AppHost.open(SignMainActivity.class);
    }

    private static boolean shows(SignMainActivity screen, String text) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        // The match is by prefix, so a label such as 上班 09:00 still matches when more text follows
        // it on the same view.
        return AppHost.texts(screen).stream().anyMatch(t -> t.startsWith(text));
    }

    @Test
    public void aRecordWithoutSlotsKeepsTheOthersSlots() throws Exception {
        // The second record has no CheckInfoList or LocationList, and the slot from the first
        // record must still show.
        SignMainActivity screen = open(SLOTS + ", {\"AppID\": 1}");
        AppHost.waitFor(() -> server.received("HR_getWorkAndCheck_New").size() == 1);
        AppHost.waitFor(() -> shows(screen, "上班 09:00"));
    }

    @Test
    public void theSlotToCheckGetsThePhonesPlace() throws Exception {
        GlobalApplication app = GlobalApplication.getInstance();
        // Permissions, the GPS provider and the fix are all set on the shadows before the page
        // opens, so the page can find the fix when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2305);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);

        SignMainActivity screen = open(SLOTS);
        AppHost.waitFor(() -> shows(screen, "已进入考勤范围：一期大门"));
        // Once the place is shown in range, the on-duty check button is expected as well.
        assertTrue(shows(screen, "上班打卡"));
    }
}
