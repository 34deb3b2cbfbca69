/*
 * Field holder linking an app and a user to current and previous device ids and info, with a
 * reason.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

public class CheckDeviceChangeE {
    public long AppID;
    public long UserID;
    public String DeviceInfo;
    public String DeviceId;
    public String Reason;
    public String OrgDeviceInfo;
    public String OrgDeviceId;
}
