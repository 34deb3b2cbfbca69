/*
 * Holds the two mode codes that select DES encryption or decryption.
 */
package com.zalrotix.deviceservice.aidl.pinpad;

public interface DesMode {

    /**
     * encryption
     */
    int ENC = 0x00;

    /**
     * decryption
     */
    int DEC = 0x01;
}
