package com.brirador.wygljava.activity.equip;

import cn.obtelio.greenhome.manager.AppHost;
import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.AESHelper;
import com.brirador.wygljava.agent.helper.UploadTask;
import com.brirador.wygljava.sdk.PinKongSDK;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import standin.Received;
import standin.StandInServer;

/**
 * The stand-in server on the equipment data (src/test/resources/standin/equip.json, its tasks dated today), set as the
 * run setting, for user 7 in precinct 3; and the steps a user takes on the equipment screens.
 */
final class EquipStandIn {
    /**
     * Only static helpers; it is never instantiated.
     */
    private EquipStandIn() {
    }

    static StandInServer start() throws Exception {
        // Every TODAY in the data becomes the run's date in yyyy-MM-dd form, so the tasks always
        // fall on the day the test runs.
        String json = new String(Files.readAllBytes(Paths.get("src/test/resources/standin/equip.json")), StandardCharsets.UTF_8)
                .replace("TODAY", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return AppHost.serveModuleUser(json);
    }

    /** A screen's work in a test. */
    interface Use<T> {
        /**
         * Can throw, so a test's steps can wait and assert inside it.
         */
        void on(T screen) throws Exception;
    }

    /** The screen that PinKongSDK.launch opens for the menu. */
    static Intent launch(String menu) {
        // A bare Activity is enough to host the launch; only the intent it starts matters.
        Activity host = Robolectric.setupActivity(Activity.class);
        PinKongSDK.launch(host, menu);
        // Null if launch started nothing for this menu.
        return shadowOf(host).getNextStartedActivity();
    }

    /** Opens the screen `from` started last, lets `use` work it, and hands its result back to `from` when it closes. */
    static <T extends Activity> T open(Activity from, Class<T> type, Use<T> use) throws Exception {
        // Takes the started intent off the queue, so each open consumes exactly one start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A wrong screen fails here rather than later in the use.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        use.on(screen);
        // A result goes back only when the screen called finish; a screen left open returns
        // nothing to from.
        if (screen.isFinishing()) {
            shadowOf(from).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        return screen;
    }

    static void tap(AdapterView<?> list, int position) {
        // The listener gets a null view and id 0, so only the position counts.
        list.performItemClick(null, position, 0);
    }

    /** Takes a photo into a screen's photo grid (its add cell, 拍照, the camera's answer); gives the file's path. */
    static String takePhoto(Activity screen, int grid) throws Exception {
        AdapterView<?> photos = screen.findViewById(grid);
        // The add cell is the grid's last cell.
        tap(photos, photos.getAdapter().getCount() - 1);
        // Entry 0 of the chooser is 拍照.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
        File photo = File.createTempFile("equip", ".jpg", screen.getCacheDir());
        // Three bytes, so the photo file is not empty.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // ImagaName is the extra key the screen reads the camera's path from.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("ImagaName", photo.getPath()));
        return photo.getPath();
    }

    /** The desk (7721) with today's tasks downloaded. */
    static EquipInspectDesk downloadedDesk() throws Exception {
        // Menu 7721 opens the desk.
        EquipInspectDesk desk = Robolectric.buildActivity(EquipInspectDesk.class, launch("7721")).setup().get();
        TextView downCount = desk.findViewById(R.id.txvDownCount);
        // The count shows once the server's answer has arrived; tapping earlier would download
        // nothing.
        waitFor(() -> downCount.getVisibility() == View.VISIBLE);
        desk.findViewById(R.id.lnlDown).performClick();
        TextView equipToDo = desk.findViewById(R.id.txvEquipUnCompCount);
        // Equipment data holds two equipments to do today.
        waitFor(() -> "2".equals(equipToDo.getText().toString()));
        return desk;
    }

    /** Scans an equipment's code on the desk, finds each of its items faulty (the first with a photo) and saves; gives the photo. */
    static String inspectWithFault(EquipInspectDesk desk, String code) throws Exception {
        desk.findViewById(R.id.fmlScan).performClick();
        shadowOf(desk).receiveResult(shadowOf(desk).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", code));
        // An array, so the lambda can set it.
        String[] photo = new String[1];
        open(desk, EquipInspectItemList.class, list -> {
            ListView items = list.findViewById(R.id.lsvItem);
            for (int i = 0; i < items.getCount(); i++) {
                // Builds a fresh row with a null convertView and taps its rdoBug, which opens the
                // abnormal screen for item i.
                items.getAdapter().getView(i, null, items).findViewById(R.id.rdoBug).performClick();
                open(list, EquipInspectItemAbnormal.class, item -> {
                    // Only the first faulty item gets a photo.
                    if (photo[0] == null) {
                        photo[0] = takePhoto(item, R.id.gvPhotos);
                    }
                    ((EditText) item.findViewById(R.id.txtRemark)).setText("漏水");
                    item.findViewById(R.id.btnSave).performClick();
                });
            }
            list.findViewById(R.id.txvSave).performClick();
        });
        // Null when the equipment has no items.
        return photo[0];
    }

    /** Taps 上传 on the screen and waits for the upload's end: the task idle and its outcome toasted on the screen. */
    static void upload(Activity screen, UploadTask task) throws InterruptedException {
        // Counts only toasts shown after the tap, so an earlier toast cannot end the wait.
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(R.id.lnlUp).performClick();
        // An mUploadState of 0 means the task is idle.
        waitFor(() -> task.mUploadState == 0 && ShadowToast.shownToastCount() > toasts);
    }

    /** An NW request's Data as sent (for the ones whose Data is a list, which the stand-in does not take apart). */
    static String sent(Received request) throws Exception {
        return AESHelper.decrypt(request.body, "EquipStandInKey1");
    }
}
