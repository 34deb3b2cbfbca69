package com.landicorp.android.eptapi.utils;

/**
 * Stand-in for a class of the POS terminal maker's SDK (not served by any registry), with only the members
 * that the in-tree eptapi classes (device.Digled, device.FelicaReader, dualscreen.DualScreenService) call.
 * A byte-array out-parameter.
 */
public class BytesBuffer {

    private byte[] data;

    public void setData(byte[] data) {
        this.data = data;
    }
}
