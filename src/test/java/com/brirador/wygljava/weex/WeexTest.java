/*
 * Opens the QR-code screen in authorization mode through AppHost, types a code into its field and
 * taps done. It then checks the "qrCode" extra of the next activity the screen starts for a
 * result.
 */
package com.brirador.wygljava.weex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.yazhushou.YazhushouQrCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obtelio.greenhome.manager.AppHost;

/** A visitor's authorization code scanned and handed to its Weex page as a query value. */
@RunWith(RobolectricTestRunner.class)
public class WeexTest {

    /**
     * JUnit runs this after every test, passed or failed.
     */
    @After
    public void end() {
        AppHost.end(null);
    }

    @Test
    public void scannedCodeWithAPlusReachesThePageAsScanned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YazhushouQrCodeActivity.class)
                .putExtra("Module", YazhushouQrCodeActivity.MODULE_AUTHORIZATION);
        YazhushouQrCodeActivity screen = AppHost.open(YazhushouQrCodeActivity.class, intent);

        ((EditText) screen.findViewById(R.id.stubs_scan_code)).setText("HGJ+0012");
        screen.findViewById(R.id.stubs_scan_done).performClick();

        // Under form decoding, "HGJ+0012" would turn into "HGJ 0012", so the plus must arrive
        // unchanged. If no activity was started for a result, this line throws a
        // NullPointerException.
        assertEquals("HGJ+0012", shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("qrCode"));
    }
}
