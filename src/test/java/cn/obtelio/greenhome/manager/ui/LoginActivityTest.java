/*
 * Drives LoginActivity against the StandInServer and GHService that setUp starts and tearDown
 * ends. The tests cover the first-run privacy-policy exchange, an input check that stops before
 * any request, a login that sends the password encrypted and opens MainActivity, the server's
 * refusal message, and a failing follow-up request that must still close the loading dialog.
 * Assertions read both sides: the screen's toasts, dialogs and started intents, and the requests
 * the server recorded.
 */
package cn.obtelio.greenhome.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.obtelio.greenhome.manager.AppHost;
import cn.obtelio.greenhome.manager.R;
import cn.obtelio.greenhome.manager.ui.main.MainActivity;
import cn.obtelio.greenhomelib.BaseApplication;
import cn.obtelio.greenhomelib.service.GHService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Received;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Replaced inside aFailedWorkbenchLoginClosesTheLoadingDialog, so tearDown always ends
     * whichever server is current.
     */
    private StandInServer server;
    private GHService service;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        service = AppHost.startService(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AppHost.end(server);
    }

    /**
     * Fills both fields and clicks login without waiting, and each caller waits for the outcome it
     * expects. Callers mark the privacy policy read first, so opening the screen does not divert
     * to the policy activity the way it does in the first-run test.
     */
    private LoginActivity login(String name, String password) {
        LoginActivity login = AppHost.open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_username)).setText(name);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void firstRunAsksForThePrivacyPolicyAndRemembersTheAgreement() {
        LoginActivity login = AppHost.open(LoginActivity.class);
        // With the policy not yet read, just opening the screen starts the policy activity.
        Intent asked = shadowOf(login).getNextStartedActivity();
        assertEquals(PrivacyPolicyToastActivity.class.getName(), asked.getComponent().getClassName());

        PrivacyPolicyToastActivity policy = AppHost.open(PrivacyPolicyToastActivity.class, asked);
        String text = ((TextView) policy.findViewById(R.id.showCustom)).getText().toString();
        assertTrue(text.contains("《隐私政策》"));
        assertFalse(text.contains("#"));
        policy.findViewById(R.id.agree).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(policy).getResultCode());

        // Delivers the policy's RESULT_OK back to the login screen's result handling. Only after
        // that does the test expect GHService to have stored the agreement.
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(service.isPrivacyPolicyRead());
    }

    @Test
    public void emptyUserNameIsRefusedBeforeAnyRequest() {
        service.setPrivacyPolicyRead();
        // A name made only of spaces must be refused the same way as an empty one.
        login("  ", "Pass1234");
        // Half a second lets the toast post, and the server's log then shows that no login request
        // went out.
        AppHost.idle(java.time.Duration.ofMillis(500));

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.input_correct_username),
                AppHost.latestToast());
        assertTrue(server.received("GET /employees/login").isEmpty());
    }

    @Test
    public void loginSendsTheEncryptedPasswordAndOpensTheMainScreen() {
        service.setPrivacyPolicyRead();
        LoginActivity login = login("zhangwei", "Pass1234");
        // Uses peek rather than get, so the started intent stays queued for the assertion further
        // down.
        AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        List<Received> sent = server.received("GET /employees/login");
        assertEquals(1, sent.size());
        assertEquals("zhangwei", sent.get(0).param("loginName"));
        // param gives back Pass1234, yet the raw query must not contain that text. So the value on
        // the wire differs from what was typed, and param recovers it.
        assertEquals("Pass1234", sent.get(0).param("password"));
        assertTrue(sent.get(0).query.contains("password=") && !sent.get(0).query.contains("Pass1234"));
        // Exactly one request recorded under "1" must follow the login call before MainActivity is
        // started.
        assertEquals(1, server.received("1").size());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("zhangwei", service.getLoginInfo().getFirst());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        service.setPrivacyPolicyRead();
        LoginActivity login = login("zhangwei", "wrong");
        AppHost.waitFor(() -> AppHost.latestToast() != null);

        assertEquals("账号或密码错误", AppHost.latestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aFailedWorkbenchLoginClosesTheLoadingDialog() throws Exception {
        AppHost.stopServer(server);
        // Restarts the server with nw's "1" entry replaced by the second element of its array. The
        // follow-up call then gets the answer this test expects to fail.
        server = AppHost.startServer(data -> data.getAsJsonObject("nw").add("1", data.getAsJsonObject("nw").getAsJsonArray("1").get(1)));
        service.setPrivacyPolicyRead();
        String failed = RuntimeEnvironment.getApplication().getString(R.string.third_init_failed);
        LoginActivity login = login("zhangwei", "Pass1234");
        // The failure toast carries a custom view, so its text is matched through the view's texts
        // rather than through latestToast.
        AppHost.waitFor(() -> shadowOf(login.getApplication()).getShownToasts().stream()
                .anyMatch(t -> t.getView() != null && AppHost.texts(t.getView()).contains(failed)));

        assertEquals(1, server.received("1").size());
        // After the failure, the loading dialog must be dismissed and no next screen may have been
        // started.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
