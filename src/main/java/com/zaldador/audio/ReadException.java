/*
 * A read failure that LockedDevice turns into an ERROR_STATE AudioException.
 */
package com.zaldador.audio;

public class ReadException extends DeviceException {

    public ReadException(String message) {
        super(message);
    }

}
