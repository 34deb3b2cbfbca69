/*
 * Has the same fields as TaskE, except that StartDate, EndDate, SendDate and UpdateDate are
 * Strings instead of Date values, so filling it needs no date parsing.
 */
package com.brirador.wygljava.agent.data.entity.task;

import java.util.List;

/**
 * 时间是String类型
 */
public class TaskE_dateString {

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

    public String StartDate;
    public String EndDate;
    public long SendUserID;
    public String SendUserName;
    public long FollowUserID;
    public String FollowUserName;
    public String UpdateDate;
    public String SendDate;
    /**
     * 0：代办 1：分权
     */
    public int TaskTag;

    public List<FileE> FileList;
    public List<TaskStepE> StepList;

    /**
     * A separate type from TaskE.FileE, so a list of one cannot be assigned to the other; it is
     * also non-static and needs an enclosing instance.
     */
    public class FileE {
        public long ID;
        public String FileName;
        public String URL;
    }
}
