/*
 * Builds the Bluetooth list over a named printer and a device with no name set, and marks the
 * printer as the connected one through update. After binding both rows, it checks that the unnamed
 * row offers "连接" and that clicking it reports connected as false to the click listener.
 */
package com.brirador.wygljava.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.brirador.wygljava.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Bluetooth device list: found devices, the connected one with a disconnect button. */
@RunWith(RobolectricTestRunner.class)
public class BlueToothDevicesListViewAdapterTest {

    @Test
    public void unnamedDeviceBesideTheConnectedOneCanBeShownAndConnected() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // getRemoteDevice takes a MAC address string; the Robolectric shadow lets the test give
        // this device a name while the second one gets none.
        BluetoothDevice printer = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("BT-Printer");
        BluetoothDevice unnamed = bluetooth.getRemoteDevice("66:77:88:99:AA:BB");
        List<Boolean> clicks = new ArrayList<>();
        // The listener records only the connected flag of each click, so the final list shows both
        // how many clicks reached it and in which state.
        BlueToothDevicesListViewAdapter adapter = new BlueToothDevicesListViewAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(printer, unnamed)), (device, connected) -> clicks.add(connected));
        // The second argument names the connected device; the unnamed one stays unconnected.
        adapter.update(new ArrayList<>(Arrays.asList(printer, unnamed)), printer);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Row 0, the connected printer, is bound first, so row 1 is drawn after it as in the real
        // list.
        adapter.getView(0, null, parent);
        View row = adapter.getView(1, null, parent);
        Button connect = row.findViewById(R.id.connect_btn);
        assertEquals("连接", connect.getText().toString());
        connect.performClick();

        // One entry, false: the click came from a device that update did not mark as connected.
        assertEquals(Arrays.asList(false), clicks);
    }
}
