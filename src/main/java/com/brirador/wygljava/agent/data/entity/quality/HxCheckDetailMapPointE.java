/*
 * Serializable map point for a check detail, with its pass flag, tag, content, state text, name
 * and times; latitude and longitude are doubles here.
 */
package com.brirador.wygljava.agent.data.entity.quality;

import java.io.Serializable;

/**
 * 巡店检测 地图任务点
 */
public class HxCheckDetailMapPointE implements Serializable {

    public int IsPass;

    public String Tag;

    public String CheckContent;

    public String LocationTime;

    public String CheckStateStr;

    public int PointID;

    public double PointLat;

    public double PointLng;

    public String PointName;

    public String UpdateDate;

}
