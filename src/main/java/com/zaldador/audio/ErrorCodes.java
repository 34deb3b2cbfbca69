/*
 * Integer result codes grouped by hundreds: zero for success, -1xx internal, -2xx device state and
 * availability, -3xx exchange failures; the devices pass them to AudioException.
 */
package com.zaldador.audio;

public final class ErrorCodes {

    public static final int SUCCESS = 0;

    public static final int ERROR_INTERNAL = -101;

    public static final int ERROR_STATE = -201;
    public static final int ERROR_BUSY = -202;
    public static final int ERROR_ABORTED = -203;
    public static final int ERROR_DEVICE_FAILED = -204;
    public static final int ERROR_REJECTED = -205;

    public static final int ERROR_TIMEOUT = -301;
    public static final int ERROR_LENGTH = -302;
    public static final int ERROR_COMMUNICATION = -303;

}
