/*
 * Checks the single-choice parameter type picker. Entries go into the static setMenuListItems
 * before the screen opens with a "title" extra. The list is then measured and laid out so its rows
 * exist, and tapped twice in a row. Only the first tap may set the result: code 1000 with the
 * chosen ParamValueName, and the screen finishing.
 */
package com.brirador.wygljava.views.basic_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.B_ParamType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** The single-choice picker opened on the entries put in setMenuListItems; a tap returns the entry and closes it. */
@RunWith(RobolectricTestRunner.class)
public class ParamTypeSelectorActivityTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The screen needs a module user from this server, though the test sends no requests of
        // its own.
        server = AppHost.serveModuleUser("{\"key\": \"ParamTypeKey0002\", \"nw\": {}}");
    }

    @After
    public void stopServer() {
        AppHost.end(server);
    }

    @Test
    public void aQuickSecondTapKeepsTheFirstChoice() {
        List<B_ParamType> entries = new ArrayList<>();
        entries.add(entry("本部"));
        entries.add(entry("项目"));
        // The entries are handed over through a static setter, so they must be set before open()
        // creates the screen.
        ParamTypeSelectorActivity.setMenuListItems(entries);
        ParamTypeSelectorActivity screen = AppHost.open(ParamTypeSelectorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParamTypeSelectorActivity.class).putExtra("title", "项目/本部"));
        ListView list = screen.findViewById(R.id.param_type_selector_list);
        // Without measure and layout, the ListView creates no child views, and getChildAt would
        // return null for both taps.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // two taps before the window has closed
        list.performItemClick(list.getChildAt(0), 0, 0);
        // This second tap arrives while the screen is already finishing, and it must not replace
        // the "本部" result.
        list.performItemClick(list.getChildAt(1), 1, 1);

        assertTrue(screen.isFinishing());
        assertEquals(1000, shadowOf(screen).getResultCode());
        assertEquals("本部", shadowOf(screen).getResultIntent().getStringExtra("ParamValueName"));
    }

    /**
     * Only ParamValueName is set, since that is the single field the result is checked on.
     */
    private static B_ParamType entry(String name) {
        B_ParamType entry = new B_ParamType();
        entry.ParamValueName = name;
        return entry;
    }
}
