/*
 * Serializable check point that ties a named point, its guid and its point type to a project id
 * and a task id; HxCheckPointType groups these in its points list.
 */
package com.brirador.wygljava.agent.data.entity.quality;

import java.io.Serializable;

/**
 * <api code="612104" desc="质检点" />
 */
public class HxCheckPoint implements Serializable {
    /**
     * 质检点名称
     */
    public String CheckPointName;
    /**
     * 项目ID
     */
    public int ItemID;
    /**
     * 任务ID
     */
    public int TaskID;

    public String PointGuid;
    /**
     * 点位类型
     */
    public int PointType;
    /**
     * 质检点ID
     */
    public int CheckPointID;

}
