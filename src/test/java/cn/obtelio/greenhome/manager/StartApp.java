package cn.obtelio.greenhome.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.obtelio.greenhome.manager.ui.LauncherActivity;


import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The README's start command (not part of the test run): starts the app under Robolectric from its
 * launcher against the stand-in server, goes the way a user goes (splash, privacy policy, login, the
 * main screen's tabs) and prints what each screen shows. Data file, user and password:
 * -Dstandin.data, -Dlogin.user, -Dlogin.password (the sample data's by default).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        StandInServer server = AppHost.serve(StandInServer.start(new File(System.getProperty("standin.data", "stubs/standin/sample-data.json"))));
        System.out.println("stand-in server: " + server.setting());
        try {
            Activity launcher = AppHost.open(LauncherActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            show(launcher);
            AppHost.startService(RuntimeEnvironment.getApplication());
            AppHost.idle(Duration.ofSeconds(2));

            Activity login = follow(launcher);
            // Peeked, not taken: the intent stays queued so follow(login) below can still open it.
            // A screen started here is taken to be the privacy policy.
            Intent asked = shadowOf(login).peekNextStartedActivity();
            if (asked != null) {
                Activity policy = follow(login);
                policy.findViewById(R.id.agree).performClick();
                // Hands the policy's result back to the login screen the way the system does when
                // the policy screen finishes.
                shadowOf(login).receiveResult(asked, shadowOf(policy).getResultCode(), shadowOf(policy).getResultIntent());
                show(login);
            }
            ((EditText) login.findViewById(R.id.edit_username)).setText(System.getProperty("login.user", "zhangwei"));
            ((EditText) login.findViewById(R.id.edit_password)).setText(System.getProperty("login.password", "Pass1234"));
            AppHost.idle(Duration.ofMillis(500));
            // Clears earlier toasts so latestToast below can only be the answer to this login.
            org.robolectric.shadows.ShadowToast.reset();
            login.findViewById(R.id.btn_login).performClick();
            // Waits for either outcome: the next screen was started, or a toast reported a
            // refusal.
            AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || AppHost.latestToast() != null);
            if (shadowOf(login).peekNextStartedActivity() == null) {
                System.out.println("login refused: " + AppHost.latestToast());
                return;
            }

            Activity main = follow(login);
            for (int tab : new int[] {R.id.button_message, R.id.button_my}) {
                main.findViewById(tab).performClick();
                settle();
                show(main);
            }
        } finally {
            AppHost.end(server);
        }
    }

    /** Opens the screen that the last one started, as the host does, and prints it. */
    private static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity to = AppHost.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        settle();
        show(to);
        return to;
    }

    /** Lets the screen's server answers arrive. */
    private static void settle() {
        // A fixed 1500 ms of wall time. The condition ignores the screen, so slower answers may
        // still be missing when it is printed.
        long until = System.currentTimeMillis() + 1500;
        AppHost.waitFor(() -> System.currentTimeMillis() > until);
    }

    private static void show(Activity screen) {
        System.out.println("=== " + screen.getClass().getSimpleName());
        for (String text : AppHost.texts(screen)) {
            System.out.println("    " + text.replace('\n', ' '));
        }
    }
}
