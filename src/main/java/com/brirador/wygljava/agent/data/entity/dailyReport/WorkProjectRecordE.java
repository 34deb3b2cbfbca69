/*
 * Holds one daily work record with its content, date, leader evaluation and attached file IDs.
 */
package com.brirador.wygljava.agent.data.entity.dailyReport;

public class WorkProjectRecordE {

    public int ID;//记录ID
    public int UserID;//员工ID
    public String RecordContent;//记录内容
    public String RecordDate;//日期
    public String RecordMarking;//评价
    public String MarkUpdateTime;
    public int LeaderUserID;//团队领导ID
    public long RecordFileID;//获取图片ID 没有传-1
    public long[] RecordFileList;
    public String LeaderUserName;
}
