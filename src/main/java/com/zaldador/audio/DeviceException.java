package com.zaldador.audio;

/**
 * Failure of the audio device itself. Unchecked, since the reader and writer threads throw its
 * subclasses from methods that declare nothing.
 */
public class DeviceException extends RuntimeException {

    /**
     * Only a message is kept. There is no cause.
     */
    public DeviceException(String message) {
        super(message);
    }
}
