/*
 * Checks that "assign all" on the rectifier-appointing screen checks every item, including one the
 * user just unchecked, and then opens TaskUserSelect for a result. The screen loads three items
 * for quality record 501 from the server. The test taps the count box, unchecks item 1, and taps
 * assign-all. The ButterKnife debounce flag is set back before that tap, and the main looper is
 * drained before the items are checked.
 */
package com.brirador.wygljava.activity.qualityRecord;

import cn.obtelio.greenhome.manager.AppHost;
import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.task.TaskUserSelect;
import com.brirador.wygljava.agent.data.bean.quality.QualityAppointRectifyBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.StandInServer;

/** Appointing rectifiers (6320): "assign all" marks every item before the user picker opens. */
@RunWith(RobolectricTestRunner.class)
public class QualityRecordAppointRectifyUserActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.serve(StandInServer.start(new File("src/test/resources/com/brirador/wygljava/activity/qualityRecord/appoint-rectify.json")));
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void assignAllAfterOneItemWasUncheckedMarksEveryItem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QualityRecordAppointRectifyUserActivity.class)
                .putExtra(QualityRecordAppointRectifyUserActivity.EXTRA_QUALITY_RECORD_ID, 501L);
        QualityRecordAppointRectifyUserActivity screen = Robolectric.buildActivity(QualityRecordAppointRectifyUserActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 3);

        // After cb_specify_count is tapped, tapping row 1 turns that item off, as the next
        // assertion shows.
        screen.findViewById(R.id.cb_specify_count).performClick();
        list.performItemClick(null, 1, 0);
        assertEquals(false, ((QualityAppointRectifyBean) list.getAdapter().getItem(1)).isCheck);

        // ButterKnife's DebouncingOnClickListener turns clicks off after one click until a posted
        // reset runs. Setting its static enabled field to true lets the assign-all tap through at
        // once.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        screen.findViewById(R.id.tv_specify_all).performClick();
        // Runs the work the tap posted to the main looper before the items are checked.
        shadowOf(Looper.getMainLooper()).idle();

        for (int i = 0; i < 3; i++) {
            assertTrue("item " + i + " is assigned", ((QualityAppointRectifyBean) list.getAdapter().getItem(i)).isCheck);
        }
        // The user picker is started for a result after every item is marked.
        assertEquals(TaskUserSelect.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
