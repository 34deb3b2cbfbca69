package com.brirador.wygljava.agent.data.entity.equip;

/**
 * 巡检任务枚举实体（分类）
 */

public class InspectTaskE_Sum {
    /**
     * Counts come from the server; TotalCount is not computed from the other three here.
     */
    public int DoingCount;  //进行中任务数
    public int UnCompCount;  //未开始任务数
    public int CompCount;    //已完成任务数
    public int TotalCount;    //全部任务数
}
