package com.brirador.wygljava.agent.data.entity.signIn;

import java.io.Serializable;

/**
 * 打卡保存实体类
 */
public class CheckSaveE implements Serializable {

    /**
     * ID : 71165
     * AppID : 11
     * DeviceId : 2
     * DeviceInfo : 3
     * LocationType : 4
     * CheckWIFI : 5-WIFI名称
     * CheckWIFIIP : 6-WIFI地址
     * CheckLat : 7
     * CheckLng : 8
     * CheckAddress : 9
     * CheckPlace : 10
     * CheckTime : 11
     * CheckFileID : 12
     * Remark : 13
     * InOff : 14
     * CheckResult : 15
     */
    public long ID;
    /**
     * This AppID refers to CheckAppE.ID, as the sample values above both show 11.
     */
    public long AppID;

    /**
     * DeviceId and DeviceInfo go with each save so the server can check them against the bound
     * device.
     */
    public String DeviceId;
    public String DeviceInfo;
    public int LocationType;
    public String CheckWIFI;
    public String CheckWIFIIP;
    /**
     * Latitude and longitude are strings here, unlike the doubles in CheckInfoE, so convert them
     * before sending.
     */
    public String CheckLat;
    public String CheckLng;
    public String CheckAddress;
    public String CheckPlace;
    public String CheckTime;
    public long CheckFileID;
    public String Remark;
    public int InOff;
    public int CheckResult;

    //是否是最初的模型
    public boolean IsEmpty;
}
