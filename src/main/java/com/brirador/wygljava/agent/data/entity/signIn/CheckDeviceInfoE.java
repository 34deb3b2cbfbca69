/*
 * Field holder for one device record with its reason, its audit status, auditor and date, and its
 * managing user; auditStatus reads 0 when unset.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

public class CheckDeviceInfoE {
    public String appName;
    public String deviceId;
    public String deviceInfo;
    public String reason;
    public int auditStatus;
    public long auditUserID;
    public String auditUserName;
    public String auditDate;
    public long manageUserID;
    public String manageUserName;
}
