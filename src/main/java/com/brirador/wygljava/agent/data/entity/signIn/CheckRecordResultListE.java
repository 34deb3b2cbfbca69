/*
 * One check result as listed in CheckRecordE, with Wi-Fi, place, address, time, device id and
 * coordinates; Checklat and Checklng are strings, unlike the double local coordinates in
 * CheckInfoE.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

public class CheckRecordResultListE {
    public int CheckResult;
    public String CheckWIFI;
    public String CheckPlace;
    public String CheckTime;
    public String CheckWIFIIP;
    public String CheckDate;
    public String CheckAddressName;
    public String WorkTime;
    public int LocationType;
    public String CheckAddress;
    public long ID;
    public String Checklat;
    public String Checklng;
    public String DeviceId;
}
