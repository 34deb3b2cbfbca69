package com.landicorp.android.eptapi.service;

import com.landicorp.android.eptapi.listener.RemoteListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a class of the POS terminal maker's SDK (not served by any registry), with only the members
 * that the in-tree eptapi classes (device.Digled, device.FelicaReader, dualscreen.DualScreenService) call.
 * Keeps the listeners of each app under ids from 1 on, so that id 0 stands for none.
 */
public class ServiceVariable {

    private static final Map<String, RemoteListener> listeners = new HashMap<String, RemoteListener>();
    private static int nextId = 1;

    public static synchronized int saveListener(String packageName, RemoteListener listener) {
        int id = nextId++;
        listeners.put(packageName + "#" + id, listener);
        return id;
    }

    public static synchronized RemoteListener getListener(String packageName, int id) {
        return listeners.get(packageName + "#" + id);
    }

    /** The id of the listener removed, or null when none was held under it. */
    public static synchronized Integer removeListener(String packageName, int id) {
        return listeners.remove(packageName + "#" + id) != null ? Integer.valueOf(id) : null;
    }
}
