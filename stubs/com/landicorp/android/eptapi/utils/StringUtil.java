package com.landicorp.android.eptapi.utils;

import java.nio.charset.Charset;

/**
 * Stand-in for a class of the POS terminal maker's SDK (not served by any registry), with only the members
 * that the in-tree eptapi classes (device.Digled, device.FelicaReader, dualscreen.DualScreenService) call.
 * Device names and formats cross to the service as GBK bytes.
 */
public class StringUtil {

    public static byte[] getGBK(String text) {
        return text.getBytes(Charset.forName("GBK"));
    }
}
