/*
 * One reminder entry: who acted and when, plus progress status, reminder result and rejection
 * reason, each held as an int code beside its display name, and a free-text detail.
 */
package com.brirador.wygljava.agent.data.entity.arrears;

/**
 * 欠费催缴首页 -- 记录 -- 下级详情
 */

public class ArrearsRecordDataWithMaterial {

    public long UserID;
    public String UserName;
    public String OperatorDate;
    public int ProgressStatus;
    public String ProgressStatusName;
    public int ReminderResult;
    public String ReminderResultName;
    public int RejectReasonType;
    public String RejectReasonTypeName;
    public String DetailReason;

}
