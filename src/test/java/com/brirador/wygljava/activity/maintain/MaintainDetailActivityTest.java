/*
 * Checks the maintenance detail screen for plan 901, which 203031 answers with one unchecked item
 * and 1.5 hours recorded. One test types a record, runs the timer for 30 minutes, switches to the
 * items tab and confirms ticking the item off. That sends 203033 and loads the plan again, and the
 * typed record and the summed hours must survive the reload. The other test recreates the screen
 * and expects the plan to be shown again.
 */
package com.brirador.wygljava.activity.maintain;

import static cn.obtelio.greenhome.manager.AppHost.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.maintain.MaintainBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** 保养详情 (203031): the plan, its record and hours, and its items ticked off one by one (203033). */
@RunWith(RobolectricTestRunner.class)
public class MaintainDetailActivityTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.serveModuleUser("{\"key\": \"MaintainDetKey01\", \"nw\": {"
                + "\"203031\": {\"answer\": [{\"ID\": 901, \"EquipName\": \"1号电梯\", \"Status\": \"1\", \"ManHour\": 1.5,"
                + " \"ItemList\": [{\"ID\": 911, \"MaintainPlanID\": 901, \"ItemName\": \"检查曳引机\", \"IsChecked\": 0}]}]},"
                + "\"203033\": {\"answer\": []}}}");
    }

    @After
    public void stopServer() {
        AppHost.end(server);
    }

    @Test
    public void tickingAnItemOffKeepsTheTypedRecordAndTimedHours() {
        MaintainDetailActivity screen = AppHost.open(MaintainDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaintainDetailActivity.class).putExtra("extra_maintain_id", 901));
        waitFor(() -> screen.getMaintainBean() != null);
        assertEquals("1号电梯", ((TextView) screen.findViewById(R.id.tv_equip_name)).getText().toString());
        // Kept so the wait below can tell when a new bean replaces it.
        MaintainBean first = screen.getMaintainBean();

        ((EditText) screen.findViewById(R.id.et_maintain_record)).setText("曳引机已加油");
        CheckBox timer = screen.findViewById(R.id.cb_timer_toggle);
        timer.setChecked(true);
        // Thirty minutes on the timer adds 0.5 hours to the server's 1.5, giving 2.0.
        AppHost.idle(Duration.ofMinutes(30));
        timer.setChecked(false);

        ((RadioGroup) screen.findViewById(R.id.rg_tab)).check(R.id.rb_tab_project);
        AppHost.idle(Duration.ZERO);
        // the list's first row is its pull header
        ((PullToRefreshListView) screen.findViewById(R.id.list_view)).getRefreshableView().performItemClick(null, 1, 0);
        // Confirms the dialog opened by the row click, which sends 203033.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A new bean means the plan was loaded again after the tick.
        waitFor(() -> screen.getMaintainBean() != first);

        assertEquals(1, server.received("203033").size());
        assertEquals("曳引机已加油", ((EditText) screen.findViewById(R.id.et_maintain_record)).getText().toString());
        // 2.0, as traced at the timer: the reload does not put the hours back to 1.5.
        assertEquals("2.0小时", ((TextView) screen.findViewById(R.id.tv_maintain_working_hours)).getText().toString());
    }

    @Test
    public void aTurnedScreenShowsThePlanAgain() {
        ActivityController<MaintainDetailActivity> controller = Robolectric.buildActivity(MaintainDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaintainDetailActivity.class).putExtra("extra_maintain_id", 901)).setup();
        try {
            waitFor(() -> controller.get().getMaintainBean() != null);
            // recreate destroys the activity and builds a new one from its saved state, as a
            // rotation does.
            MaintainDetailActivity turned = controller.recreate().get();
            waitFor(() -> turned.getMaintainBean() != null);
            assertEquals("1号电梯", ((TextView) turned.findViewById(R.id.tv_equip_name)).getText().toString());
        } finally {
            // Takes the controller's activity down even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }
}
