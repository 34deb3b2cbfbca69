// Stand-in for the Intelligoo Bluetooth door SDK. The door controllers are devices that aren't here: a scan finds no door once its time is up, and opening a door answers that the door was not found.
package com.intelligoo.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LibDevModel {
    /** Result code of openDoor when no door answers. */
    public static final int RESULT_DEVICE_NOT_FOUND = -1;

    public String devSn;
    public String devMac;
    public int devType;
    public String eKey;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static int scanDevice(Context context, boolean fullScan, int scanTimeMs, ScanCallback callback) {
        handler.postDelayed(() -> callback.onScanResult(new ArrayList<>(), new ArrayList<>()), Math.max(scanTimeMs, 0));
        return 0;
    }

    public static int openDoor(Context context, LibDevModel model, LibInterface.ManagerCallback callback) {
        handler.post(() -> callback.setResult(RESULT_DEVICE_NOT_FOUND, new Bundle()));
        return 0;
    }
}
