/*
 * Integer constants for the external scanner: a device type code and result codes, where 0 is
 * success and 0xFF an unknown error.
 */
package com.symetor.deviceservice.aidl.extscanner;

public interface Constant {

    interface DeviceType {
        int  BRSCANNER =  0;
        int  OTHERS =  1;
    }

    interface ErrorCode {
        // 成功
        int  ERROR_NONE =  0x0;
        // 失败
        int  ERROR_FAIL =  0x01;
        int  ERROR_IS_ALREADY_OPEN =  0x89;
        int  ERROR_DEVICE_NOT_EXIST =  0x8d;
        // 未知错误
        int  ERROR_UNKNOWN =  0xFF;
    }

}
