package com.brirador.wygljava.agent.data.entity.task;

import java.io.Serializable;

/**
 * 任务统计实体
 */
public class HXTaskDeskE implements Serializable {
    //分权待办数量
    public long FQToDoCount;
    //分权进行中数量
    public long FQDoingCount;
    //分权已完成数量
    public long FQDoneCount;
    //代办任务数量
    public long DBToDOCount;
    //代办进行中数量
    public long DBDoingCount;
    //暂派任务数量
    public long ZPCount;
    //举报任务数量
    public long JBCount;
}
