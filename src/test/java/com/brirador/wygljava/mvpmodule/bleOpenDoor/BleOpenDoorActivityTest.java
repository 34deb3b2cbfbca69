/*
 * Opens the one-tap door screen for door SN-3101 under Robolectric, with no server, and taps the
 * open-door view. After 200 ms of idling it checks that the status text reads 开门失败.
 */
package com.brirador.wygljava.mvpmodule.bleOpenDoor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.brirador.wygljava.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.obtelio.greenhome.manager.AppHost;

/** The one-tap door screen for a door chosen from the list (the door SDK's stand-in finds no door). */
@RunWith(RobolectricTestRunner.class)
public class BleOpenDoorActivityTest {

    @After
    public void end() {
        // This test starts no server, so null is passed when ending.
        AppHost.end(null);
    }

    @Test
    public void aDoorThatDidNotOpenIsNotShownOpen() {
        // The door's serial number, MAC address, type, eKey and convertId all arrive as intent
        // extras, as if a door had been chosen from the list.
        Intent door = new Intent(RuntimeEnvironment.getApplication(), BleOpenDoorActivity.class)
                .putExtra("devSn", "SN-3101").putExtra("devMac", "C8:FD:19:3A:01:01")
                .putExtra("devType", "1").putExtra("eKey", "ekey-3101").putExtra("convertId", 5);
        BleOpenDoorActivity screen = AppHost.open(BleOpenDoorActivity.class, door);

        screen.findViewById(R.id.wv_open_door).performClick();
        // The status is read once after a fixed 200 ms of idling, rather than waited for.
        AppHost.idle(Duration.ofMillis(200));

        assertEquals("开门失败", ((TextView) screen.findViewById(R.id.tv_open_door)).getText().toString());
    }
}
