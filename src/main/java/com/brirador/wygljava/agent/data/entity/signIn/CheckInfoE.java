/*
 * Single check-in record that holds the stored values (place, time, date, result, address,
 * location type, remark, image id) beside Local-suffixed copies, Wi-Fi fields and work-time
 * fields. It is the element type of CheckE.CheckInfoList and
 * CheckRecordGroupCountUserCheckInfoE.ClockRecordList.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

public class CheckInfoE {
    public String CheckPlace;
    public String CheckTime;
    public String CheckDate;
    public String SystemDate;
    public int CheckResult;
    public int InOff;
    public int LocationType;
    public String CheckAddress;
    public long ID;
    /**
     * 备注Remark
     */
    public String Remark;
    /**
     * 图片id
     */
    public long CheckFileID;


    //本地数据
    public String CheckWIFIIPLocal;
    public String CheckWIFILocal;
    /**
     * Coordinates are doubles here, while PlaceE and CheckRecordResultListE keep them as strings,
     * so values must be converted when copied between these types.
     */
    public double LatitudeLocal;
    public double LongitudeLocal;
    public int LocationTypeLocal;
    public int CheckResultLocal;
    public String CheckPlaceLocal;
    public String CheckAddressLocal;
    public String WifiMacAddress;
    public String WifiSsid;
    public String WorkTimeBegin;
    public String WorkTimeEnd;
    /**
     *   WorkTimeType:1，//工作时间类别:1项目固定时间；2：具体项目固定时间；3：项目灵活时间；4：具体项目灵活时间
     */
    public int WorkTimeType;
    public String WorkTime;

    /**
     * Slogan:"每日一省"
     */
    public String Slogan;

}
