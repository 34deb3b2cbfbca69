package com.landicorp.android.eptapi.utils;

/**
 * Stand-in for a class of the POS terminal maker's SDK (not served by any registry), with only the members
 * that the in-tree eptapi classes (device.Digled, device.FelicaReader, dualscreen.DualScreenService) call.
 * Key of a device instance: the app's package name and the device name.
 */
public class DeviceKeys {

    private static final String SEPARATOR = "|";

    public static String createKey(String packageName, String deviceName) {
        return packageName + SEPARATOR + deviceName;
    }

    public static boolean matchPackageName(String key, String packageName) {
        return key.startsWith(packageName + SEPARATOR);
    }
}
