/*
 * Opens the check-house progress screen for stage CheckTheDetails, not as a random check, against
 * the server from CheckHouseMenuActivityTest.startStandIn. It checks the counts shown against the
 * data in check-house.json. Community 31 is stored under key 1 before the screen opens. The test
 * then expects exactly one SSO login call, and expects the house-state request to carry projectId
 * 31 and the expected token header.
 */
package com.brirador.wygljava.house;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirador.delegate.globle.LocalManager;
import com.brirador.delegate.widget.navigation.NavigationBar;
import com.brirador.wygljava.R;
import com.brirador.wygljava.house.type.CheckStage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obtelio.greenhome.manager.AppHost;
import standin.Received;
import standin.StandInServer;

/** A stage opened as the module's menu opens it (7770A) shows the server's progress of the chosen project, after the SSO login. */
@RunWith(RobolectricTestRunner.class)
public class CheckHouseProgressActivityTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = CheckHouseMenuActivityTest.startStandIn();
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void showsTheServersProgressOfTheStage() throws Exception {
        // The community id stored here is what the house-state request later sends as projectId
        // 31.
        LocalManager.getInstance().storeCommunityId(1, 31);
        LocalManager.getInstance().storeCommunityName(1, "绿苑小区");
        // as PinKongSDK.launch opens 7770A
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckHouseProgressActivity.class);
        // The stage goes in through a Bundle as a Serializable, while the random-check flag is a
        // plain boolean extra; both use the keys declared by CheckHouseProgressActivity.
        Bundle bundle = new Bundle();
        bundle.putSerializable(CheckHouseProgressActivity.EXTRA_CHECK_STAGE, CheckStage.CheckTheDetails);
        intent.putExtras(bundle);
        intent.putExtra(CheckHouseProgressActivity.EXTRA_IS_RANDOM_CHECK, false);

        CheckHouseProgressActivity progress = Robolectric.buildActivity(CheckHouseProgressActivity.class, intent).setup().get();
        TextView totalProblems = progress.findViewById(R.id.tv_check_house_total_problem_count);
        // Only the total of 86 is waited for. The other counts and the tab counts are asserted
        // straight after it, so they must already be set by the time the total shows.
        AppHost.waitFor(() -> "86".equals(totalProblems.getText().toString()));

        assertEquals("30", ((TextView) progress.findViewById(R.id.tv_check_house_need_repair_count)).getText().toString());
        assertEquals("21", ((TextView) progress.findViewById(R.id.tv_check_house_has_complete_count)).getText().toString());
        assertEquals("35", ((TextView) progress.findViewById(R.id.tv_check_house_has_output_count)).getText().toString());
        // The first child of the NavigationBar holds one view per state tab. Each tab's count
        // shows in brackets, for example (120).
        ViewGroup states = (ViewGroup) ((NavigationBar) progress.findViewById(R.id.nb_house_state)).getChildAt(0);
        assertEquals("(120)", ((TextView) states.getChildAt(0).findViewById(R.id.tv_problem_count)).getText().toString());
        assertEquals("(45)", ((TextView) states.getChildAt(1).findViewById(R.id.tv_problem_count)).getText().toString());

        // Exactly one SSO call, even though the screen makes more than one request.
        assertEquals(1, server.received("POST /api/oauth/sso").size());
        Received state = server.received("POST /api/checkhouse/batch/getHouseStateByCheckType").get(0);
        assertEquals("31", state.param("projectId"));
        // The house-state request must send the token in a header named token.
        assertEquals("sso-token-wangwu", state.headers.get("token"));
    }
}
