/*
 * Holds one maintenance task record as public fields with no logic beyond toString; callers read
 * and assign the fields directly. It implements Serializable and declares no serialVersionUID, so
 * the default serialized form follows the field list, and adding, removing or retyping a field
 * changes the computed version. Dates and hours are kept as strings, so any parsing or comparison
 * is left to whoever reads them.
 */
package com.brirador.wygljava.activity.equip.bean;

import java.io.Serializable;

/**
 * 保养任务实体类
 */
public class EquipTaskBean implements Serializable {

    public int ID;
    public int PrecinctID;
    public String TaskNo;
    public String TaskName;
    /**
     * Typed Object, so toString prints whatever its own toString returns, or an unquoted null when
     * unset.
     */
    public Object TaskRemark;
    public String TaskDate;
    public String BeginHour;
    public String DeviationBegin;
    public String DeviationEnd;
    public String CycErrBeginDate;
    public String CycErrEndDate;
    public String EndHour;
    public int FirstUserID; //一级执行人
    public int SecondUserID;
    public int InspectStatus; //0未执行  1已提交   2已审核   3已完成
    public String InspectStartDate;
    public String InspectEndDate;
    public String SendExpireDate;
    public int IsSend;
    public String SendDate;
    public int SendUserID;
    public int TaskUserID; //需要显示的下一级用户ID,相当于下发人
    public int EquipCount; //保养设备总数
    /**
     * Nothing here ties this count to EquipCount: a task with 10 devices and 3 finished holds
     * EquipCount 10 and CompCount 3, and any progress figure must be worked out by the reader.
     */
    public int CompCount; //保养设备已完成数量
    public int CreateUserID;
    public String CreateDate;
    public String TaskUserName;
    public String PrecinctName;
    public int CycleCount;
    public int CycleTypeID;
    public int CycleValue;
    public int OrderNo;
    public int ScheduleID;
    public int IsOrder;
    public String CycleName;
    public String CycErrBeginDateStr;
    public String CycErrEndDateStr;

    @Override
    public String toString() {
        // Lists every field in declaration order, with Location last even though it is declared
        // below; string fields are wrapped in single quotes, so an unset TaskNo prints as
        // TaskNo='null' while an unset int prints as 0.
        return "EquipTaskBean{" +
                "ID=" + ID +
                ", PrecinctID=" + PrecinctID +
                ", TaskNo='" + TaskNo + '\'' +
                ", TaskName='" + TaskName + '\'' +
                ", TaskRemark=" + TaskRemark +
                ", TaskDate='" + TaskDate + '\'' +
                ", BeginHour='" + BeginHour + '\'' +
                ", DeviationBegin='" + DeviationBegin + '\'' +
                ", DeviationEnd='" + DeviationEnd + '\'' +
                ", CycErrBeginDate='" + CycErrBeginDate + '\'' +
                ", CycErrEndDate='" + CycErrEndDate + '\'' +
                ", EndHour='" + EndHour + '\'' +
                ", FirstUserID=" + FirstUserID +
                ", SecondUserID=" + SecondUserID +
                ", InspectStatus=" + InspectStatus +
                ", InspectStartDate='" + InspectStartDate + '\'' +
                ", InspectEndDate='" + InspectEndDate + '\'' +
                ", SendExpireDate='" + SendExpireDate + '\'' +
                ", IsSend=" + IsSend +
                ", SendDate='" + SendDate + '\'' +
                ", SendUserID=" + SendUserID +
                ", TaskUserID=" + TaskUserID +
                ", EquipCount=" + EquipCount +
                ", CompCount=" + CompCount +
                ", CreateUserID=" + CreateUserID +
                ", CreateDate='" + CreateDate + '\'' +
                ", TaskUserName='" + TaskUserName + '\'' +
                ", PrecinctName='" + PrecinctName + '\'' +
                ", CycleCount=" + CycleCount +
                ", CycleTypeID=" + CycleTypeID +
                ", CycleValue=" + CycleValue +
                ", OrderNo=" + OrderNo +
                ", ScheduleID=" + ScheduleID +
                ", IsOrder=" + IsOrder +
                ", CycleName='" + CycleName + '\'' +
                ", CycErrBeginDateStr='" + CycErrBeginDateStr + '\'' +
                ", CycErrEndDateStr='" + CycErrEndDateStr + '\'' +
                ", Location='" + Location + '\'' +
                '}';
    }

    public String Location;
}
