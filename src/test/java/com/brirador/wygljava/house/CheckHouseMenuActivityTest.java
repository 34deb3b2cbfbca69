/*
 * Tests the check-house menu under Robolectric against a StandInServer loaded from
 * check-house.json, and holds the static helpers that the other house tests share. startStandIn
 * starts that server and sets the app's server URL. confirm taps the confirm button of the latest
 * dialog. click idles the main looper before each tap. The one test reads the name of each menu
 * row, expects three stages in the server's order, and taps the third to check the progress screen
 * it starts.
 */
package com.brirador.wygljava.house;

import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.house.type.CheckStage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** The check-house menu (7770, opened as PinKongSDK.launch opens it) lists the stages of the server's menu and opens them. */
@RunWith(RobolectricTestRunner.class)
public class CheckHouseMenuActivityTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = startStandIn();
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void showsTheStagesOfTheServersMenuAndOpensTheChosenOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckHouseMenuActivity.class);
        // setup runs the activity through create, start and resume, so the menu can request its
        // data.
        CheckHouseMenuActivity menu = Robolectric.buildActivity(CheckHouseMenuActivity.class, intent).setup().get();
        ListView list = menu.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() > 0);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built through the adapter with getView instead of being read from the
            // list's children, so the names do not depend on which rows are laid out.
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name);
            names.add(name.getText().toString());
        }
        // The third row, 细部检查抽查, is then tapped. It is expected to give the same CheckTheDetails
        // stage as 细部检查, with the random-check flag set to true.
        assertEquals(Arrays.asList("细部检查", "预交付", "细部检查抽查"), names);

        shadowOf(list).performItemClick(2);
        // Robolectric does not launch the started activity; getNextStartedActivity takes its
        // intent off the queue so that its extras can be checked.
        Intent stage = shadowOf(menu).getNextStartedActivity();
        assertEquals(CheckHouseProgressActivity.class.getName(), stage.getComponent().getClassName());
        assertEquals(CheckStage.CheckTheDetails, stage.getSerializableExtra(CheckHouseProgressActivity.EXTRA_CHECK_STAGE));
        assertTrue(stage.getBooleanExtra(CheckHouseProgressActivity.EXTRA_IS_RANDOM_CHECK, false));
    }

    /** The stand-in on the house check's data, the app pointed at it (as the menu test's set-up). */
    static StandInServer startStandIn() throws Exception {
        // The data file is loaded from the test classpath, so it has to sit at
        // /standin/check-house.json in the test resources.
        StandInServer server = AppHost.serve(StandInServer.start(new File(CheckHouseMenuActivityTest.class.getResource("/standin/check-house.json").toURI())));
        // Setting the URL here means every test that starts the server this way also has the app's
        // server URL set.
        LocalStoreSingleton.ServerUrl = "http://test-server.example/appserver/AppServer.aspx";
        return server;
    }

    /** Waits for the app's confirm dialog and taps its confirm button. */
    static void confirm() {
        // The condition needs a dialog that exists, is showing and has the confirm view, so a
        // dialog that is still opening or has no such button is never tapped.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.brirador.delegate.R.id.tv_dialog_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(com.brirador.delegate.R.id.tv_dialog_confirm).performClick();
        // Idling afterwards runs the work that the tap posted before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity screen, int id) {
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame
        screen.findViewById(id).performClick();
    }
}
