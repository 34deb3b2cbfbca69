/*
 * Bit flags that are ORed into the mode argument. Bit 0 selects decrypt, bit 8 selects CBC or MAC
 * padding mode 2, bit 9 selects AES MAC, and bit 1 selects MAC algorithm 3. Zero-valued names mark
 * the default with no bit set. Example: AES_DECRYPT | AES_CBCMODE = 1 + 256 = 257.
 */
package com.zalrotix.deviceservice.aidl.algorithm;

public interface AlgMode {

    long EM_alg_AES_ENCRYPT = 0;
    long EM_alg_AES_DECRYPT = 1L << 0;

    long EM_alg_AES_ECBMODE = 0;
    long EM_alg_AES_CBCMODE = 1L << 8;
    long EM_alg_AES_MACMODE = 1L << 9;

    long EM_alg_TDESENCRYPT = 0;
    long EM_alg_TDESDECRYPT = 1L << 0;

    long EM_alg_TDESTECBMODE = 0;
    long EM_alg_TDESTCBCMODE = 1L << 8;
    long EM_alg_TDESDEFAULTMODE = EM_alg_TDESTECBMODE;

    long EM_alg_SMS4ENCRYPT = 0;
    long EM_alg_SMS4DECRYPT = 1L << 0;

    long EM_alg_SMS4TECBMODE = 0;
    long EM_alg_SMS4TCBCMODE = 1L << 8;


    long EM_alg_MACALGORITHM1 = 0;
    long EM_alg_MACALGORITHM3 = 1L << 1;
    long EM_alg_MACALGORITHMDEFAULT = EM_alg_MACALGORITHM3;

    long EM_alg_MACPADMODE1 = 0;
    long EM_alg_MACPADMODE2 = 1L << 8;
    long EM_alg_MACPADMODEDEFAULT = EM_alg_MACPADMODE1;

}
