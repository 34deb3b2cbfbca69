/*
 * Opens the equipment picker through an Intent that carries a filter bean and a title. It starts
 * the scanner screen for a result and answers it with a scan whose text has five ∝-separated
 * fields. It then checks that the screen refuses the scan with a toast and stays open.
 */
package com.brirador.wygljava.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brirador.wygljava.agent.data.bean.service.EquipFilterBean;
import com.xkw.saoma.MipcaActivityCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Picking equipment by scanning its QR code. */
@RunWith(RobolectricTestRunner.class)
public class SelectEquipActivityTest {

    @Test
    public void scanOfAFiveFieldCodeThatIsNoDeviceCodeIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectEquipActivity.class);
        intent.putExtra(SelectEquipActivity.EXTRA_PARAM, new EquipFilterBean());
        intent.putExtra(SelectEquipActivity.EXTRA_TITLE, "选择设备");
        SelectEquipActivity screen = Robolectric.buildActivity(SelectEquipActivity.class, intent).setup().get();

        // The scan is started through the activity itself so Robolectric records it; the recorded
        // intent is then answered with RESULT_OK and the scanned text under "result".
        screen.startActivityForResult(new Intent(screen, MipcaActivityCapture.class), SelectEquipActivity.RESULT_SCAN_QR_CODE);
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(scan, SelectEquipActivity.RESULT_OK, new Intent().putExtra("result", "B-7∝1∝SB-9001∝1号生活水泵∝2"));

        assertEquals("非设备二维码", ShadowToast.getTextOfLatestToast());
        // Staying open means the refused scan does not end the pick; the user can scan again.
        assertFalse(screen.isFinishing());
    }
}
