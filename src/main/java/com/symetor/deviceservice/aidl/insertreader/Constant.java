/*
 * Constants for an inserted-card reader: name strings for two devices, and int codes for reader
 * mode (baud rates and protocol variants) and for supply voltage.
 */
package com.symetor.deviceservice.aidl.insertreader;

public interface Constant {

    /**
     * 设备描述（名称）
     */
    interface DeviceName {
        // 主设备
        String MASTER = "MASTERCARD";
        // 从设备
        String USER = "USERCARD";
    }

    interface Mode {
        // 默认
        int MODE_EMV = 0x1;
        /**
         * Same value as MODE_EMV, so passing either name selects mode 0x1.
         */
        int MODE_DEFAULT = 0x1;
        // 19200bps
        int MODE_BPS_192 = 0x4;
        // 38400bps
        int MODE_BPS_384 = 0x3;
        // 57600bps
        int MODE_BPS_576 = 0x2;
        // shb
        int MODE_SHB = 0x5;
        // ISO IEC7816
        int MODE_ISO = 0x6;
        // TCR
        int MODE_TCR = 0x7;
    }

    interface Voltage {
        /**
         * Equal to VOL_5, so the default selection is the same code as VOL_5.
         */
        int VOL_DEFAULT = 0x2;
        int VOL_5 = 0x2;
        int VOL_3 = 0x1;
        int VOL_18 = 0x3;
    }
}
