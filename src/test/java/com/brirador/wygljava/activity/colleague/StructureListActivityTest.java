/*
 * Checks the colleague directory's breadcrumb when the user jumps back two levels. Four department
 * screens are opened one inside another, each adding its name to the static lastDepartmentName
 * list. The crumb for the second level is clicked on the deepest screen, and the results are
 * handed from child to parent as the system would. The list must end with only the names of the
 * screens still open.
 */
package com.brirador.wygljava.activity.colleague;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Arrays;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** The colleague directory drilled down department by department, and a breadcrumb tapped to go back. */
@RunWith(RobolectricTestRunner.class)
public class StructureListActivityTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The server has an empty nw map, so no department data comes back and only the crumb list
        // is tested.
        server = AppHost.serveModule(StandInServer.start("{\"key\": \"StructureKey0001\", \"nw\": {}}", 0));
        // User ID 7 is stored before any screen opens.
        LocalStoreSingleton.getInstance().storeUserId(7);
        // lastDepartmentName is static and outlives each screen and each test, so it is cleared on
        // both ends.
        StructureListActivity.lastDepartmentName.clear();
    }

    @After
    public void stopServer() {
        StructureListActivity.lastDepartmentName.clear();
        AppHost.end(server);
    }

    @Test
    public void crumbTwoLevelsBackLeavesTheCrumbsOfTheScreenReached() throws Exception {
        StructureListActivity company = open("0", "公司");
        StructureListActivity works = open("3", "工程部");
        StructureListActivity repair = open("31", "维修组");
        StructureListActivity water = open("311", "水电班");
        // Each opened screen appends its name, giving four in open order.
        assertEquals(Arrays.asList("公司", "工程部", "维修组", "水电班"), StructureListActivity.lastDepartmentName);

        ViewGroup crumbs = water.findViewById(R.id.structure_lay);
        // Finds the crumb by its text and clicks it; in the crumb row only 工程部 matches.
        for (int i = 0; i < crumbs.getChildCount(); i++) {
            if ("工程部".equals(((TextView) crumbs.getChildAt(i)).getText().toString())) {
                crumbs.getChildAt(i).performClick();
            }
        }
        // The click closes the deepest screen with a result; handing it to its parent, and that
        // parent's result to the next, runs the back-navigation two levels.
        passResult(water, repair);
        passResult(repair, works);

        // Only the names of company and works remain: the two closed levels took their crumbs with
        // them.
        assertEquals(Arrays.asList("公司", "工程部"), StructureListActivity.lastDepartmentName);
    }

    private static StructureListActivity open(String departmentId, String departmentName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StructureListActivity.class)
                .putExtra("DepartmentID", departmentId).putExtra("DepartmentName", departmentName);
        return AppHost.open(StructureListActivity.class, intent);
    }

    /** The closed child's result reaches its parent, as the system hands it over. */
    private static void passResult(StructureListActivity child, StructureListActivity parent) throws Exception {
        // Reflection is used because onActivityResult is protected; the request code passed is 0,
        // and the child's own result code and intent are forwarded.
        Method onActivityResult = StructureListActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onActivityResult.setAccessible(true);
        onActivityResult.invoke(parent, 0, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
