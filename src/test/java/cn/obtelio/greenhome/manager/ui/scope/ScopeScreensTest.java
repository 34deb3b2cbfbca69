package cn.obtelio.greenhome.manager.ui.scope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.obtelio.greenhome.manager.AppHost;
import cn.obtelio.greenhome.manager.R;
import cn.obtelio.greenhome.manager.ui.pay.ChooseCommunityActivity;
import cn.obtelio.greenhome.manager.util.IntentKey;
import cn.obtelio.greenhomelib.gen.GHListProjectInfo;
import cn.obtelio.greenhomelib.service.GHService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The manager's scope: groups and residents, calling one, searching, switching the community. */
@RunWith(RobolectricTestRunner.class)
public class ScopeScreensTest {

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

    @Test
    public void scopeShowsGroupsAndResidentsAndCallsOne() {
        ScopeActivity scope = AppHost.open(ScopeActivity.class);
        // The first room row showing is the sign of the load; the total, the rate, the group count
        // and the phase label are read after it.
        AppHost.waitFor(() -> AppHost.texts(scope).contains("1幢1单元101"));
        List<String> shown = AppHost.texts(scope);
        assertTrue(shown.toString(), shown.contains("326") && shown.contains("98%") && shown.contains("全部(3)") && shown.contains("二期"));

        // Tapping the phone value of the first row opens a dialog with the number rather than
        // dialling at once.
        AppHost.list(scope, R.id.recycle_apartment).getChildAt(0).findViewById(R.id.text_phone_value).performClick();
        TextView number = ShadowDialog.getLatestDialog().findViewById(R.id.text_phone);
        assertEquals("13900000001", number.getText().toString());
        // The dialog's call button starts an ACTION_DIAL intent, which opens the dialler with the
        // number filled in instead of placing the call.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(scope).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void searchingTheScopeAsksForTheRoomName() {
        ScopeSearchActivity search = AppHost.open(ScopeSearchActivity.class);
        // The first load, with no keyword, lists room 101.
        AppHost.waitFor(() -> AppHost.texts(search).contains("1幢1单元101"));
        ((EditText) search.findViewById(R.id.edit_search)).setText("1幢1单元102");
        search.findViewById(R.id.image_search).performClick();
        // Waiting for 101 to vanish shows the list was replaced by the search answer, not appended
        // to.
        AppHost.waitFor(() -> !AppHost.texts(search).contains("1幢1单元101"));
        assertTrue(AppHost.texts(search).contains("1幢1单元102"));
        // anyMatch, because the first load also sent a resourceList request; the search request
        // must carry both the typed name and project code P001.
        assertTrue(server.received("GET /houseKeeper/resourceList").stream()
                .anyMatch(r -> "1幢1单元102".equals(r.param("resourceName")) && "P001".equals(r.param("projectCode"))));
    }

    @Test
    public void switchingTheCommunityKeepsTheChoice() {
        ChooseCommunityActivity choose = AppHost.open(ChooseCommunityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseCommunityActivity.class)
                        .putExtra(IntentKey.DATA.getKey(), service.getCommunityStore()));
        AppHost.waitFor(() -> AppHost.texts(choose).contains("西溪里"));
        // Row 1 is the second community, expected to be P002.
        AppHost.list(choose, R.id.recycler_community).getChildAt(1).performClick();
        choose.findViewById(R.id.btn_sure).performClick();

        // The choice comes back both as the activity result and in the service's community store,
        // and both are checked.
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("P002", ((GHListProjectInfo) shadowOf(choose).getResultIntent().getSerializableExtra(IntentKey.DATA.getKey())).getProjectCode());
        assertEquals("西溪里", service.getCommunityStore().getProjectName());
    }
}
