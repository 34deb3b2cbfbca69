/*
 * Checks that the asset check list refuses a scanned code it cannot use: the screen is opened for
 * a plan, the top-bar button starts a scan, and a scan result is sent back. The screen must show
 * the toast 无效二维码 and start no further activity.
 */
package com.brirador.wygljava.activity.assetsCheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.obtelio.greenhome.manager.AppHost;

/** The asset check list of a plan, and a code scanned from it that is not an asset's. */
@RunWith(RobolectricTestRunner.class)
public class AssetsCkeckListActivityTest {

    @After
    public void end() {
        // AppHost.end is given null because this test starts no server.
        AppHost.end(null);
    }

    @Test
    public void scannedCodeOfAnotherKindIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsCkeckListActivity.class)
                .putExtra("ID", 6).putExtra("DepartmentName", "行政部");
        AssetsCkeckListActivity screen = AppHost.open(AssetsCkeckListActivity.class, intent);
        // The top-bar button starts the scanner for a result, which is taken from the for-result
        // queue on the next line.
        screen.findViewById(R.id.common_topbar_right_btn_sm).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        // Robolectric records a start-for-result in the plain start queue too; taking it off here
        // leaves the final assertNull to see only starts caused by the scan result.
        shadowOf(screen).getNextStartedActivity();

        // The code has the same four ∝-separated fields as an equipment code elsewhere in the app,
        // and here it must be refused.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "YGCSS9001∝1号生活水泵∝SB-9001∝地下室泵房"));

        assertEquals("无效二维码", AppHost.latestToast());
        // Null means no screen was opened for the refused code.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
