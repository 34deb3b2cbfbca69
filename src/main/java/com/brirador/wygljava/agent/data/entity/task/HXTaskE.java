/*
 * Serializable task row for lists, holding ids, content, department, task level, location, file id
 * and file count, with start and end dates kept as strings.
 */
package com.brirador.wygljava.agent.data.entity.task;

import java.io.Serializable;

/**
 * 任务列表实体类
 */

public class HXTaskE implements Serializable {

    //任务发起人
    public int SendUserID;
    //任务跟进人
    public int FollowUserID;
    /**
     * 分权任务类型  0/代办 1/分权
     */
    public int TaskTag;
    public long ID;
    public long PlanID;
    public String TaskContent;
    //项目Id
    public long DepartmentID;
    public String DepartmentName;
    public int IsUpload;
    //任务层级 0:公司、1:项目 2:小区/局部、3:房产 4:空间 5:设备
    public int TaskLayer;
    public long HouseID;
    public long LocationID;
    public String Latitude;
    public String Longitude;
    public String AddrStr;
    public String UserIDMac;
    public long FileID;
    public int FileCount;
    public String StartDate;
    public String EndDate;
    /**
     * ClassType is a String here, while HXTaskDetailE holds it as an int.
     */
    public String ClassType;

}
