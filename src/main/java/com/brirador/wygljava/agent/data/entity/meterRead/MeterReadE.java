/*
 * Holds one meter reading with its last and current values, its upload and closing flags and its
 * attached files.
 */
package com.brirador.wygljava.agent.data.entity.meterRead;

/**
 * 抄表信息
 */
public class MeterReadE {
    public long ServerID;
    public int PrecinctID;//物业id
    public String MeterTypeName;
    public int MeterTypeID;
    public long HouseID;
    public String HouseName;
    public int IsUpload;//是否完成上传
    public long FileID;
    public int FileCount;

    public String CurrentReadDate;//本期抄表时间
    /**
     * MeterID is a String here, but it is a long in MeterReadE_Save.
     */
    public String MeterID;//表计编号

    public String LastReadDate;//上期抄表时间

    public String ReaderUserName;//抄表员
    public long ID;
    public long ReaderID;//抄表员ID
    public int IsClosing; //是否封账
    /**
     * This usage value is stored as given and is not computed from CurrentReadDegree and
     * LastReadDegree.
     */
    public double UseDegrees;//用量
    public double MaxDegree;//最大值
    public double LastUseDegrees;//上次用量
    public double CurrentReadDegree;
    public double LastReadDegree;


}
