/*
 * Device exception raised when an AudioTrack cannot be initialised.
 */
package com.zaldador.audio;

public class AudioTrackException extends DeviceException {

    public AudioTrackException(String msg) {
        super(msg);
    }
}
