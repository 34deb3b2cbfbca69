package com.landicorp.android.eptapi.service;

/**
 * Stand-in for a class of the POS terminal maker's SDK (not served by any registry), with only the members
 * that the in-tree eptapi classes (device.Digled, device.FelicaReader, dualscreen.DualScreenService) call.
 * Names the request codes for log lines.
 */
public class RequestCode {

    public static String getDescription(int requestCode) {
        switch (requestCode) {
            case 3587: return "digled display";
            case 3588: return "digled displaySeg";
            case 3589: return "digled clearLine";
            case 3590: return "digled setLightStatus";
            case 3591: return "digled getLightStatus";
            case 3592: return "digled getInfo";
            default: return "request " + requestCode;
        }
    }
}
