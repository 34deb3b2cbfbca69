/*
 * Serializable Wi-Fi entry linked to an app by AppID and identified by a MAC address and an SSID.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

import java.io.Serializable;

/**
 * 打卡的wifi实体
 */
public class WifiE implements Serializable {

    /**
     * ID : 4
     * AppID : 1
     */

    public long ID;
    public long AppID;
    public String WifiMacAddress;
    //WiFi 名称
    public String WifiSsid;
}
