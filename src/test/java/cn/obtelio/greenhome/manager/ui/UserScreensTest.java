/*
 * Each test starts a StandInServer and GHService and logs in through AppHost. It then opens
 * InfoActivity or SettingActivity directly, without going through the launcher or login screens,
 * and tearDown ends both. Shown texts are compared with the server's sample record or with
 * BuildConfig values, and the server's recorded requests confirm what the app sent.
 */
package cn.obtelio.greenhome.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.obtelio.greenhome.manager.AppHost;
import cn.obtelio.greenhome.manager.BuildConfig;
import cn.obtelio.greenhome.manager.R;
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

/** The housekeeper's file, the settings, the privacy policy page and logging out. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    private StandInServer server;
    private GHService service;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        service = AppHost.startService(RuntimeEnvironment.getApplication());
        // The screens are opened directly, so the login state has to exist before any of them
        // starts.
        AppHost.login(service);
    }

    @After
    public void tearDown() {
        AppHost.end(server);
    }

    @Test
    public void myFileShowsTheRecord() {
        InfoActivity info = AppHost.open(InfoActivity.class);
        // The login name appearing marks the record as loaded. The remaining fields are then
        // checked against a single snapshot of the screen's texts.
        AppHost.waitFor(() -> AppHost.texts(info).contains("zhangwei"));
        List<String> shown = AppHost.texts(info);
        assertTrue(shown.toString(), shown.contains("张伟") && shown.contains("5年") && shown.contains("0571-88880001")
                && shown.contains("特级管家") && shown.contains("金牌"));
    }

    @Test
    public void settingsShowTheVersionAndTheUserLogsOut() {
        SettingActivity settings = AppHost.open(SettingActivity.class);
        List<String> shown = AppHost.texts(settings);
        assertTrue(shown.toString(), shown.contains(BuildConfig.VERSION_NAME) && shown.contains(BuildConfig.FEEDBACK_PHONE));

        settings.findViewById(R.id.btn_logout).performClick();
        // Logout asks for confirmation in a dialog, and the test clicks that dialog's btn_sure to
        // go on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        AppHost.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(1, server.received("DELETE /employees/signout").size());
        // Logging out must both return to LoginActivity and leave GHService with no logged-in
        // user.
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, service.getMLoginUser());
    }

    @Test
    public void thePrivacyPolicyOpensInTheBrowser() {
        SettingActivity settings = AppHost.open(SettingActivity.class);
        settings.findViewById(R.id.privacy_info).performClick();
        Intent browse = shadowOf(settings).getNextStartedActivity();
        // The policy link goes to a browser through ACTION_VIEW with the URL from BuildConfig. It
        // is not shown inside the app.
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(BuildConfig.INFORMATION_PROTECTION_POLICY_URL, browse.getDataString());
    }
}
