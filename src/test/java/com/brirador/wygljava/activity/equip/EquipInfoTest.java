/*
 * Checks that scanning an equipment QR code opens the equipment archive filled from the server's
 * 2037 answer. PinKongSDK.parseQRCode is run on a plain host, and the intent it starts is used to
 * build EquipInfo. After the code text appears, the request's ID and the shown code, name,
 * company, fault record and maintenance plan are compared with what EquipStandIn serves.
 */
package com.brirador.wygljava.activity.equip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.sdk.PinKongSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.obtelio.greenhome.manager.AppHost;
import standin.StandInServer;

/** The equipment archive that a scanned QR code opens shows what the server holds of that equipment (2037). */
@RunWith(RobolectricTestRunner.class)
public class EquipInfoTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // EquipStandIn starts the server with the equipment data shared by the equipment tests.
        server = EquipStandIn.start();
    }

    @After
    public void stopServer() {
        AppHost.stopServer(server);
    }

    @Test
    public void scannedCodeShowsTheServersArchiveOfThatEquipment() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The code has four ∝-separated fields; the first one, YGCSS9001, must lead to ID 9001 in
        // the 2037 request, and the third is the equipment code SB-9001.
        PinKongSDK.parseQRCode(host, "YGCSS9001∝1号生活水泵∝SB-9001∝地下室泵房");
        Intent intent = shadowOf(host).getNextStartedActivity();
        EquipInfo screen = Robolectric.buildActivity(EquipInfo.class, intent).setup().get();
        TextView code = screen.findViewById(R.id.txvEquipCode);
        // The code text is filled only after the server answers, so its becoming non-empty marks
        // the load.
        AppHost.waitFor(() -> code.getText().length() > 0);

        // The ID the screen asks for comes from the scanned code, not from the server.
        assertEquals("9001", server.received("2037").get(0).param("ID"));
        assertEquals("SB-9001", code.getText().toString());
        assertEquals("1号生活水泵", ((TextView) screen.findViewById(R.id.txvEquipName)).getText().toString());
        assertEquals("恒通机电", ((TextView) screen.findViewById(R.id.txvDoupCompanyName)).getText().toString());
        // With records present the empty-state text stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.txvEmpty).getVisibility());
        LinearLayout faults = screen.findViewById(R.id.lnlFaultList);
        // The fault list gets one row, whose title is checked below.
        assertEquals(1, faults.getChildCount());
        TextView fault = faults.getChildAt(0).findViewById(R.id.txvRecordTitle);
        assertEquals("机械密封漏水", fault.getText().toString());
        LinearLayout plans = screen.findViewById(R.id.lnlMaintainList);
        // Only the start of the plan title is compared, so whatever follows the plan name is left
        // free.
        assertTrue(((TextView) plans.getChildAt(0).findViewById(R.id.txvRecordTitle)).getText().toString().startsWith("水泵月保养"));
    }
}
