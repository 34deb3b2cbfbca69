package com.zalrotix.deviceservice.aidl.pinpad;

/**
 * Codes fall in two ranges. Plain codes run from 0x00 to 0x5c. Extended 0xFF codes cover PIN input
 * (0xFF01–0xFF03) and KL (0xFF11–0xFF15). The list is not in numeric order, so check a new value
 * against every entry for clashes.
 */
public interface ErrorCode {
    /**
     * success
     */
    int SUCCESS                     = 0x00;

    /**
     * error
     */
    int ERROR                       = 0x01;

    /**
     * pin input time out
     */
    int EXTEND_ERR_INPUT_TIMEOUT    = 0xFF01;

    /**
     * pin input communications error
     */
    int EXTEND_ERR_INPUT_COMM_ERR   = 0xFF02;

    /**
     * pin input unknown error
     */
    int EXTEND_ERR_INPUT_UNKNOWN    = 0xFF03;

    /**
     * operation abolished
     */
    int ERROR_ABOLISH               = 0x1B;

    /**
     * time out
     */
    int ERROR_TIME_OUT              = 0x23;

    /**
     * invalid parameters
     */
    int ERROR_INVALID_ARGUMENT      = 0x21;

    /**
     * unsupported function
     */
    int ERROR_UNSUPPORTED_FUNC      = 0x25;

    /**
     * communication error
     */
    int ERROR_COMM_ERR              = 0x24;

    /**
     * invalid Pinpad
     */
    int ERROR_NO_SUCH_PINPAD        = 0x20;

    /**
     * No such key
     */
    int ERROR_NO_SUCH_KEY           = 0x27;

    /**
     * No such KAP
     */
    int ERROR_NO_SUCH_KAP           = 0x32;

    /**
     * Same type KAP already exists
     */
    int ERROR_KAP_ALREADY_EXIST     = 0x33;

    /**
     * invalid mode
     */
    int ERROR_WRONG_KAP_MODE        = 0x40;

    /**
     * bad status
     */
    int ERROR_BAD_STATUS            = 0x2e;

    /**
     * KL open device error
     */
    int ERROR_KL_OPEN_DEVICE       = 0xFF11;

    /**
     * KL write error
     */
    int ERROR_KL_WRITE             = 0xFF12;

    /**
     * KL time out
     */
    int ERROR_KL_TIMEOUT           = 0xFF13;

    /**
     * KL data error
     */
    int ERROR_KL_DATA              = 0xFF14;

    /**
     * KL other error
     */
    int ERROR_KL_OTHER             = 0xFF15;

    /**
     * remote service died
     */
    int ERROR_SERVER_DIED          = 0x5c;

}
