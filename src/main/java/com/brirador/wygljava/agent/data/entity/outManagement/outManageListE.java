/*
 * Serializable holder for one field-work record, where ActualEndTime is kept apart from the
 * planned EndTime.
 */
package com.brirador.wygljava.agent.data.entity.outManagement;

import java.io.Serializable;

public class outManageListE implements Serializable {
    public int ID;
    public String Title;// 外勤类别
    public String BeginTime;
    public String EndTime;
    public int OutType;
    public String OutTypeName;
    public int UserID;
    public String UserName;// 员工名称
    public String AncestorName;
    public String ActualEndTime;

}
