/*
 * Task record that uses java.util.Date for its dates and byte codes for kind, level and status,
 * each paired with a display name; attachments use the nested FileE type and steps use TaskStepE.
 */
package com.brirador.wygljava.agent.data.entity.task;

import java.util.Date;
import java.util.List;

/**
 * 任务实体
 */
public class TaskE {

    public long ID;
    public String TaskCode;
    public long PlanID;
    public long HouseID;
    public String HouseName;
    public String TaskName;
    public String TaskContent;
    public byte TaskKind;
    public String TaskKindName;
    public byte TaskLayer;
    public String TaskLayerName;

    public byte TaskStatus;
    public String TaskStatusName;
    public String TaskDeptmentName;

    public Date StartDate;
    public Date EndDate;
    public Date SendDate;
    public long SendUserID;
    public String SendUserName;
    public long FollowUserID;
    public String FollowUserName;
    public Date UpdateDate;
    public int TaskTag;

    public List<FileE> FileList;
    public List<TaskStepE> StepList;

    /**
     * Non-static inner class, so a FileE instance can only be created through an enclosing TaskE.
     */
    public class FileE {
        public long ID;
        public String FileName;
        public String URL;
    }
}
