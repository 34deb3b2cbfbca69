package com.landicorp.android.eptapi.service;

import android.app.Application;
import android.os.Parcel;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.listener.RemoteListener;

/**
 * Stand-in for a class of the POS terminal maker's SDK (not served by any registry), with only the members
 * that the in-tree eptapi classes (device.Digled, device.FelicaReader, dualscreen.DualScreenService) call.
 * The real one passes each request to the terminal's device service. That is a device, not rebuilt
 * here: this plain stand-in has no device behind it, so every request fails with a
 * RequestException, which the callers turn into their failure result.
 */
public class MasterController {

    private static final MasterController instance = new MasterController();

    private MasterController() {
    }

    public static MasterController getInstance() {
        return instance;
    }

    /** The calling app's package name (its process name). */
    public String getDefaultAppName() {
        return Application.getProcessName();
    }

    public void request(String packageName, int requestCode, Parcel request, Parcel reply)
            throws RequestException {
        throw noDevice(requestCode);
    }

    public void request(String packageName, int requestCode, Parcel request, RemoteListener listener)
            throws RequestException {
        throw noDevice(requestCode);
    }

    public void installListener(String packageName, RemoteListener listener) throws RequestException {
        throw new RequestException("no terminal device service to listen to");
    }

    public void uninstallListener(String packageName, int listenerId) {
    }

    public void setTaskID(String packageName, int taskId) {
    }

    private static RequestException noDevice(int requestCode) {
        return new RequestException("no terminal device service for " + RequestCode.getDescription(requestCode));
    }
}
