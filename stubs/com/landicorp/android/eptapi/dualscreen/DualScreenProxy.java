package com.landicorp.android.eptapi.dualscreen;

import android.os.IBinder;

/**
 * Stand-in for a class of the POS terminal maker's SDK (not served by any registry), with only the members
 * that the in-tree eptapi classes (device.Digled, device.FelicaReader, dualscreen.DualScreenService) call.
 * Holds the binder of the dual-screen manager service while it is connected.
 */
public class DualScreenProxy {

    private static final DualScreenProxy instance = new DualScreenProxy();

    private IBinder impl;

    public static DualScreenProxy getInstance() {
        return instance;
    }

    public void attachImpl(IBinder binder) {
        impl = binder;
    }

    public void detachImpl() {
        impl = null;
    }
}
