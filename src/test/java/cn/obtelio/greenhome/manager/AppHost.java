package cn.obtelio.greenhome.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.obtelio.greenhomelib.BaseApplication;
import cn.obtelio.greenhomelib.service.GHService;

import com.brirador.wygljava.application.ServerOverride;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * What the tests need of the host: the stand-in server with the tests' data, the app's service
 * started and bound as Android would, the main looper run while server answers arrive, and the
 * texts a screen shows.
 */
public final class AppHost {

    public static final String DATA = "src/test/resources/cn/obtelio/gh-data.json";

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private AppHost() {
    }

    /** Opens a screen as the host does for the intent (or a plain one) and keeps it to close at the end. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(screen) : Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    /**
     * Ends the run as the end of the app's process would: closes the screens it opened, stops the
     * stand-in, and drops what the process kept in statics (one JVM hosts many runs here).
     */
    public static void end(StandInServer server) {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished itself
            }
        }
        opened.clear();
        stopServer(server);
        clearStatic("org.greenrobot.eventbus.EventBus", "defaultInstance");
        clearStatic("cn.obtelio.greenhome.manager.util.ToastUtil", "toast");
        clearStatic("cn.obtelio.greenhome.manager.util.ProgressUtil", "progressDialog");
        clearStatic("cn.obtelio.greenhome.manager.util.ActivityStackManager", "mActivityManager");
        clearStatic("cn.obtelio.greenhomelib.http.WebApi", "instance");
        clearStatic("com.brirador.wygljava.sdk.PinKongSDK", "instance");
        try {
            // ButterKnife's click debouncer waits for a main-thread post that the next run never sees
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void clearStatic(String className, String field) {
        try {
            java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the stand-in with the tests' data and points the app at it. */
    public static StandInServer startServer() throws IOException {
        return serve(StandInServer.start(new File(DATA)));
    }

    /** Points the app at a started stand-in. */
    public static StandInServer serve(StandInServer server) {
        System.setProperty(ServerOverride.PROPERTY, server.setting());
        return server;
    }

    /**
     * Points the app at a started stand-in and gives the PinKong module the address
     * PinKongSDK.initLogin gives it for the production server (serverType 2); its photos go to
     * TestOnline.aspx beside it.
     */
    public static StandInServer serveModule(StandInServer server) {
        com.brirador.wygljava.agent.helper.LocalStoreSingleton.ServerUrl = "https://prod-server.example/appserver/appserver.aspx";
        return serve(server);
    }

    /** The module's stand-in on these data (JSON), for user 7 in project 3 (一期). */
    public static StandInServer serveModuleUser(String json) throws IOException {
        StandInServer server = serveModule(StandInServer.start(json, 0));
        com.brirador.wygljava.agent.helper.LocalStoreSingleton.getInstance().storeUserId(7);
        com.brirador.wygljava.agent.helper.LocalStoreSingleton.getInstance().updatePrecinctID(3, "一期");
        return server;
    }

    public static void stopServer(StandInServer server) {
        System.clearProperty(ServerOverride.PROPERTY);
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The app asks Android to start GHService when it starts; Robolectric only records that. Here
     * the service is created and started, and the app's bind then gets its binder.
     */
    public static GHService startService(Application app) {
        // a device has an id, and the user has granted what the login screen asks for
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "robolectric-device");
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_CONTACTS);
        idle(Duration.ofMillis(200));
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<GHService> controller = Robolectric.buildService(GHService.class, started).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, GHService.class), controller.get().onBind(started));
        controller.startCommand(0, 1);
        idle(Duration.ZERO);
        return ((BaseApplication) app).getService();
    }

    /** Logs in through the service as the login screen does, after the privacy policy was agreed to. */
    public static void login(GHService service) {
        service.setPrivacyPolicyRead();
        final boolean[] done = {false};
        final Throwable[] error = {null};
        service.login("zhangwei", "Pass1234").subscribe(result -> { }, e -> error[0] = e, () -> done[0] = true);
        waitFor(() -> done[0] || error[0] != null);
        if (error[0] != null) {
            throw new AssertionError(error[0]);
        }
    }

    /** The stand-in with the tests' data changed first (a case the test needs). */
    public static StandInServer startServer(java.util.function.Consumer<com.google.gson.JsonObject> change) throws IOException {
        return serve(start(DATA, change));
    }

    /** The stand-in (not yet served) on a data file changed first (a case the test needs). */
    public static StandInServer start(String dataFile, java.util.function.Consumer<com.google.gson.JsonObject> change) throws IOException {
        com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString(
                new String(java.nio.file.Files.readAllBytes(new File(dataFile).toPath()), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data);
        return StandInServer.start(data.toString(), 0);
    }

    /** Lays the screen out on a tall window and drags the pull-to-refresh list up from its bottom, as for the next page. */
    public static void pullUp(Activity screen, View list) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 900, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** Runs the main looper (and its clock) for the given time. */
    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while answers come in on other threads (20 s on a loaded machine). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle(Duration.ofMillis(200));
    }

    /** The texts of the visible text views under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Lays a list out on a phone-sized area, so its rows exist as the user sees them. */
    public static androidx.recyclerview.widget.RecyclerView list(View root, int id) {
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    public static androidx.recyclerview.widget.RecyclerView list(Activity screen, int id) {
        return list(screen.getWindow().getDecorView(), id);
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : String.join(" ", texts(view));
    }
}
