package com.brirador.wygljava.agent.data.entity.matter;

/**
 * Coordinates default to 0.0 when absent, which is a real position; use Time or AddrStr to tell if
 * a fix was recorded.
 */
public class MobileTokenKeyLocationE {
    public long ID;
    /// <summary>
    /// 用户识别码
    /// </summary>
    public String UserIDMac;
    /// <summary>
    /// 经度
    /// </summary>
    public double Longitude;
    /// <summary>
    /// 纬度
    /// </summary>
    public double Latitude;
    /// <summary>
    /// 海拔
    /// </summary>
    public double Altitude;
    /// <summary>
    /// 定位时间
    /// </summary>
    public String Time;
    /// <summary>
    /// 城市代码
    /// </summary>
    public String CityCode;
    /// <summary>
    /// 省
    /// </summary>
    public String Province;
    /// <summary>
    /// 市
    /// </summary>
    public String City;
    /// <summary>
    /// 区
    /// </summary>
    public String District;
    /// <summary>
    /// 街道
    /// </summary>
    public String Street;
    /// <summary>
    /// 街道号
    /// </summary>
    public String StreetNumber;
    /// <summary>
    /// 地址描述
    /// </summary>
    public String AddrStr;
}
