package com.brirador.wygljava.agent.data.entity.task;

/**
 * 去除了附件和步骤
 */
public class TaskE_Save {

    /**
     * Excludes attachments and steps; these are sent separately.
     */
    public long PlanID;//	单据ID
    public long HouseID;//		房产ID
    public String TaskName;//		任务名称
    public String TaskContent;//		任务内容
    /**
     * Allowed values are 0 to 5, as listed.
     */
    public byte TaskLayer;//		0：公司、1：苑区 2:小区/局部 3：房产 4：空间 5：设备
    public String StartDate;//		开始日期
    public String EndDate;//		截止日期
    public long FollowUserID;//		跟进人ID

    public int TaskTag;//任务类型  0= 代办任务，1=分权任务
    /**
     * The sender is set explicitly on save.
     */
    public long SendUserID;

}
