/*
 * Inspection-task record with the task number, name, dates, status and send/upload flags, the
 * assigned users, the precinct, a begin/end hour pair, cycle settings, and equipment and
 * completion counts.
 */
package com.brirador.wygljava.agent.data.entity.equip;

import com.brirador.delegate.bean.annotation.NoSqlField;

/**
 * 巡检任务实体
 */
public class InspectTaskE {
    public long ID;
    public String InspectEndDate;
    public String InspectStartDate;
    public short InspectStatus;
    public short IsSend;
    public String TaskNo;
    public String TaskDate;
    public long TaskUserID;
    public int CompCount;
    public int EquipCount;
    public short IsUpload;
    public long SecondUserID;
    public String TaskName;
    public String TaskUserName;
    public int CycleCount;
    public int CycleValue;
    public String CycleName;
    public long PrecinctID;
    public String PrecinctName;
    public String BeginHour;
    public String EndHour;
    public long FirstUserID;//巡检管理员

    public int CycleTypeID;
    public String CycErrBeginDateStr;
    public String CycErrEndDateStr;
    /**
     * Index is the only field here marked NoSqlField.
     */
    @NoSqlField
    public int Index;
}
