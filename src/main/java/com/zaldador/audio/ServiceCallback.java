/*
 * Holds an AudioService and offers empty start and stop hooks for subclasses to override.
 */
package com.zaldador.audio;

public class ServiceCallback {

    private AudioService service;

    public ServiceCallback(AudioService service) {
        this.service = service;
    }

    public void onStart() {};

    public void onStop() {};

}
