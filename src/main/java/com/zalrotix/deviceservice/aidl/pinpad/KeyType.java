package com.zalrotix.deviceservice.aidl.pinpad;

/**
 * Values run from 0 to 4. Because MAIN_KEY is 0, an int field that was never set reads as a master
 * key.
 */
public interface KeyType {
    /**
     * Master key.
     */
    int MAIN_KEY                    = 0x00;

    /**
     * MAC key.
     */
    int MAC_KEY                     = 0x01;

    /**
     * PIN key.
     */
    int PIN_KEY                     = 0x02;

    /**
     * TD key.
     */
    int TD_KEY                      = 0x03;

    /**
     * Encryption/Decryption key.
     */
    int ENCDEC_KEY                  = 0x04;

}
