package com.brirador.wygljava.order;

import cn.obtelio.greenhome.manager.AppHost;
import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.colleague.SearchListActivity;
import com.brirador.wygljava.activity.service.ServiceGetType;
import com.brirador.wygljava.activity.task.TaskUserSelect;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.views.photo.TakePhotoLayout;
import com.google.gson.JsonObject;

import net.yazeed44.imagepicker.util.PickerActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import standin.StandInServer;

/** The work-order tests' stand-in (standin/work-orders.json, user zhangwei of 东湖花园) and the steps a user takes on the screens. */
final class WOStandIn {
    private WOStandIn() {
    }

    /** The screens the tests opened, to close them as the host does once they finish. */
    private static final Map<Activity, ActivityController<?>> SCREENS = new HashMap<>();

    static StandInServer start() throws Exception {
        return start(data -> { });
    }

    /** The stand-in with its data changed first (a case the test needs). */
    static StandInServer start(Consumer<JsonObject> change) throws Exception {
        // Emptied for each test, so no screen from an earlier test is destroyed later.
        SCREENS.clear();
        // The change is applied to the data before the server starts serving it.
        StandInServer server = AppHost.serveModule(AppHost.start("src/test/resources/standin/work-orders.json", change));
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        // The login user, user ID and precinct are stored before any screen opens, so the screens
        // read them from the store.
        store.storeLoginUserInfo("zhangwei", "Pass1234");
        store.storeUserId(1001);
        store.updatePrecinctID(11, "东湖花园");
        return server;
    }

    /** An order's detail as a notification ("7710|id") opens it, once its action bar is filled. */
    static WOOrderDetailActivity detail(long id) throws InterruptedException {
        Intent notified = new Intent(GlobalApplication.getInstance(), WOOrderDetailActivity.class)
                .putExtra(WOOrderDetailActivity.EXTRA_ID, id);
        WOOrderDetailActivity detail = Robolectric.buildActivity(WOOrderDetailActivity.class, notified).setup().get();
        LinearLayout actions = detail.findViewById(R.id.ll_action);
        // The action bar is filled only once the detail has loaded. act() needs its rows.
        waitFor(() -> actions.getChildCount() > 0);
        return detail;
    }

    /** Taps the detail's action of that name and gives the screen it opens (null: none). */
    static <T extends Activity> T act(WOOrderDetailActivity detail, String name, Class<T> screen) {
        // The name must match an action's text exactly. Otherwise row() gives null and the click
        // throws.
        View action = row(detail.findViewById(R.id.ll_action), name);
        action.performClick();
        return screen == null ? null : next(detail, screen);
    }

    /** The screen that the activity opened last, created as the host creates it. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The test fails here when the tap opened a different screen than expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        SCREENS.put(controller.get(), controller);
        return controller.get();
    }

    /** Waits until the screen closes, and fails when it does not. */
    static void assertCloses(Activity screen) throws InterruptedException {
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    /** Hands a finished screen's result back to the screen that opened it, and destroys the finished one. */
    static void back(Activity from, Activity finished) {
        assertTrue(finished.isFinishing());
        // The finished screen's own intent is handed back, so the opener's request code is found
        // and its result handler runs.
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // This throws when the finished screen was not opened through next().
        SCREENS.remove(finished).pause().stop().destroy();
    }

    /** Taps the row of a list that shows the text, once the list shows it. */
    static void pick(ViewGroup list, String text) throws InterruptedException {
        // Rows appear only once the list has loaded.
        waitFor(() -> row(list, text) != null);
        View row = row(list, text);
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            // Rows of an AdapterView need performItemClick to reach its item listener. A plain
            // click on the row view does not.
            adapterView.performItemClick(row, adapterView.getPositionForView(row), 0);
        } else {
            row.performClick();
        }
    }

    /** Taps the row of the list on the next screen (a chooser) that shows the text, and hands its answer back. */
    static void choose(Activity from, Class<? extends Activity> chooser, String text) throws InterruptedException {
        Activity screen = next(from, chooser);
        // The chooser's first list, found depth-first, is the one tapped.
        pick(list(screen.getWindow().getDecorView()), text);
        back(from, screen);
    }

    /** Picks the last-level type 电梯 → 电梯困人 in ServiceGetType (602003), as the user does. */
    static void pickType(Activity from) throws InterruptedException {
        ServiceGetType types = next(from, ServiceGetType.class);
        pick(types.findViewById(R.id.lsv_service_type), "电梯");
        // Tapping 电梯 refills the same list with its children. Only the second pick is a last-level
        // type.
        pick(types.findViewById(R.id.lsv_service_type), "电梯困人");
        back(from, types);
    }

    /** Picks a colleague in TaskUserSelect as the user does: searched by name (9006), the row found tapped. */
    static void pickColleague(Activity from, String name) throws InterruptedException {
        TaskUserSelect users = next(from, TaskUserSelect.class);
        EditText search = users.findViewById(R.id.search_content);
        search.setText(name);
        // The search action opens the search results screen, which next() expects.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchListActivity found = next(users, SearchListActivity.class);
        pick(found.findViewById(R.id.search_listView), name);
        back(users, found);
        back(from, users);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a button of the AlertDialog shown last. */
    static void answer(int button) throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper lets the button's handler finish before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a photo as the user does: the add button, 从相册选择, the gallery answering with a file. */
    static void addPhoto(Activity screen, TakePhotoLayout photos) throws Exception {
        // Files are named by the current photo count (photo0.jpg, photo1.jpg), so a second photo
        // does not overwrite the first.
        File photo = new File(screen.getCacheDir(), "photo" + photos.getFileList().size() + ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // With these permissions granted, the add button goes straight to the choice dialog
        // without asking.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The last child of the photo layout is the add button.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_photo).performClick();
        PickerActivity picker = next(screen, PickerActivity.class);
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picker gives its result through the gallery answer, not through back(), so it is
        // only destroyed here.
        SCREENS.remove(picker).pause().stop().destroy();
    }

    private static ViewGroup list(View view) {
        // The search is depth-first, and the first AdapterView or RecyclerView found is taken. The
        // result is null when there is none.
        if (view instanceof AdapterView || view instanceof RecyclerView) {
            return (ViewGroup) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static View row(ViewGroup list, String text) {
        // Only direct children are rows. Text nested inside a row still counts for that row.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // Only a TextView's whole text, matched exactly, counts.
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
