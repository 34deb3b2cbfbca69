package com.landicorp.android.eptapi.exception;

/**
 * Stand-in for a class of the POS terminal maker's SDK (not served by any registry), with only the members
 * that the in-tree eptapi classes (device.Digled, device.FelicaReader, dualscreen.DualScreenService) call.
 * A request to the terminal's device service failed.
 */
public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }
}
