/*
 * Serializable task point from a query, with its id, precinct id, name, point type and type name.
 */
package com.brirador.wygljava.agent.data.entity.quality;

import java.io.Serializable;

/**
 * 汇项任务查询 任务点实体
 */
public class HxPointQuery implements Serializable {

    public int ID;

    public int PrecinctID;

    public String CheckPointName;

    public int PointType;

    public String PointTypeName;

}
