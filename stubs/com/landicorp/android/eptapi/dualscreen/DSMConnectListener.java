package com.landicorp.android.eptapi.dualscreen;

/**
 * Stand-in for a class of the POS terminal maker's SDK (not served by any registry), with only the members
 * that the in-tree eptapi classes (device.Digled, device.FelicaReader, dualscreen.DualScreenService) call.
 * Told how the connection to the dual-screen manager service goes.
 */
public interface DSMConnectListener {

    void onReady(DualScreenProxy proxy);

    void onError();

    void onDisconnect();
}
