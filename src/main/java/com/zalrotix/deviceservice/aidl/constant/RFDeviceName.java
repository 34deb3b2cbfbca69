/*
 * Two string constants, one for the inner RF device and one for the external RF device.
 */
package com.zalrotix.deviceservice.aidl.constant;

public interface RFDeviceName {
    /**
     * 内置: USERCARD
     */
    String INNER = "USERCARD";


    /**
     * 外置: EXTRFCARD
     */
    String EXTERNAL = "EXTRFCARD";
}
