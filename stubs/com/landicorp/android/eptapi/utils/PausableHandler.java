package com.landicorp.android.eptapi.utils;

import android.os.Handler;

/**
 * Stand-in for a class of the POS terminal maker's SDK (not served by any registry), with only the members
 * that the in-tree eptapi classes (device.Digled, device.FelicaReader, dualscreen.DualScreenService) call.
 * The handler that a RemoteListener may be given.
 */
public class PausableHandler extends Handler {
}
