// Stand-in for the Intelligoo door SDK's ScanCallback: the doors a Bluetooth scan found, by serial number and signal.
package com.intelligoo.sdk;

import java.util.ArrayList;

public interface ScanCallback {
    void onScanResultAtOnce(String sn, int rssi);

    void onScanResult(ArrayList<String> snList, ArrayList<Integer> rssiList);
}
