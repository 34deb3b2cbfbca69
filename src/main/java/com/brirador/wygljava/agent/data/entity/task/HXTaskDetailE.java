/*
 * Full detail of one task: house and location, coordinates and address, type, level and status
 * codes with their display names, string dates, and the sender, follow-up user and creator, along
 * with TaskStepE steps and PhotoE files. It declares no serialVersionUID, so adding, removing or
 * renaming a field changes the default serial id, and copies serialized before the change fail to
 * read back.
 */
package com.brirador.wygljava.agent.data.entity.task;

import com.brirador.wygljava.agent.data.entity.common.PhotoE;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 任务详情实体类
 */
public class HXTaskDetailE implements Serializable {

    public long ID;
    public long PlanID;
    public String TaskName;
    public long HouseID;
    public long LocationID;
    public String HouseName;
    public String TaskContent;
    //任务类型  见taskTagViewFlipper
    public int TaskTag;
    public String Latitude;
    public String Longitude;
    public String AddrStr;
    /**
     * ClassType is an int here but a String in HXTaskE, so it cannot be copied across directly.
     */
    public int ClassType;
    public int TaskLayer;
    //任务时间类型 ::F_HX_GetTaskInfoByID 有值
    public int IsDelay;
    public String StartDate;
    public String EndDate;
    public String SendDate;
    public int TaskStatus;
    //任务发起人
    public long SendUserID;
    public String SendUserName;
    //任务跟进人
    public long FollowUserID;
    public String FollowUserName;
    //任务执行部门名称
    public String DepartmentName;

    public String ClassTypeName;
    public String TaskStatusName;
    public String TaskLayerName;

    public String TaskDeptmentName;
    public String CreateDate;
    public String UpdateDate;
    public long CreateUserID;
    public String CreateUserName;
    //自己的mac地址
    public String UserIDMac;
    public long FileID;

    public ArrayList<TaskStepE> StepList;
    public ArrayList<PhotoE> FileList;
}
