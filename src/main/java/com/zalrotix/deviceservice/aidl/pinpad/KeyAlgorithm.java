package com.zalrotix.deviceservice.aidl.pinpad;

/**
 * Algorithms are single ASCII letters rather than numbers, so 'T' travels as 0x54. Compare them as
 * char.
 */
public interface KeyAlgorithm {

    /**
     * DEA key algorithm.
     */
    char KA_DEA                  = 'D';

    /**
     * Triple Data Encryption Algorithm (TDEA, also known as Triple DES or 3DES)
     */
    char KA_TDEA                 = 'T';


    /**
     * AES key algorithm.
     */
    char KA_AES                  = 'A';

    /**
     * SM4 key algorithm.
     */
    char KA_SM4                  = 'M';

}
