/*
 * Status codes returned by the IAlgorithm calls; 0 means success.
 */
package com.zalrotix.deviceservice.aidl.algorithm;

public interface ErrorCode {
    int SUCCESS = 0;
    int FAIL = 1;
    int ERROR_PARAM = 0x8B;
}
