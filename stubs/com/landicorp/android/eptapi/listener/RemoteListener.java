package com.landicorp.android.eptapi.listener;

import android.os.Parcel;

import com.landicorp.android.eptapi.utils.PausableHandler;

/**
 * Stand-in for a class of the POS terminal maker's SDK (not served by any registry), with only the members
 * that the in-tree eptapi classes (device.Digled, device.FelicaReader, dualscreen.DualScreenService) call.
 * A listener that the device service answers through.
 */
public abstract class RemoteListener {

    protected final PausableHandler handler;
    protected String packageName;

    public RemoteListener() {
        this(null);
    }

    public RemoteListener(PausableHandler handler) {
        this.handler = handler;
    }

    /** The service's answer. */
    protected abstract void onListened(Parcel reply);

    public abstract int getEventId();

    /** Called when the listener is taken off the service. */
    public void onDetached() {
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
