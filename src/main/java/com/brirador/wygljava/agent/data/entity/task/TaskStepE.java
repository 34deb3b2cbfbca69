/*
 * One step of a task: operator, result and status codes with their display names, order id, file
 * count and file id, plus an extended PhotoIDs list and Rectification text.
 */
package com.brirador.wygljava.agent.data.entity.task;

import java.util.List;

public class TaskStepE {
    public long ID;
    public long TaskID;
    public String OpRemark;
    public byte OpResult;
    public String OpResultName;
    public String OpDate;
    public String StepName;
    public byte StepStatus;
    public String StepStatusName;
    public int OrderID;
    public long OpUserID;
    public String OpUserName;
    public int FileCount;
    public long FileID;
    public long FollowUserID;

    //扩展
    /**
     * 多张图片
     */
    public List<Long> PhotoIDs;
    public String Rectification;
}
