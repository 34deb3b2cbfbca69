/*
 * Groups the records of one matter type as a count, the latest record, a recent list of
 * MatterDetailRecordE and a read state.
 */
package com.brirador.wygljava.agent.data.entity.matter.matterList;

import java.util.ArrayList;

/**
 * 待处理/处理中 详情Item
 */
public class MatterDetailE {
    /// 在最新记录集里是数量，在单条记录里是ID；
    public int RecordType;
    public String RecordTypeName;
    /// 记录总数量
    public int RecordCount;
    public MatterDetailRecordE LastRecord;
    /// 近期Top10记录集
    public ArrayList<MatterDetailRecordE> RecordList;
    public String TypeFlag;
    /// 读到第几条
    public int UnReadCount;
    /**
     * Every new instance starts unread until this field is set.
     */
    public boolean IsRead = false;

    @Override
    public String toString() {
        // Nested values print through their own toString, and fields that are null print as null.
        return "MatterDetailE{" +
                "RecordType=" + RecordType +
                ", RecordTypeName='" + RecordTypeName + '\'' +
                ", RecordCount=" + RecordCount +
                ", LastRecord=" + LastRecord +
                ", RecordList=" + RecordList +
                ", TypeFlag='" + TypeFlag + '\'' +
                ", UnReadCount=" + UnReadCount +
                ", IsRead=" + IsRead +
                '}';
    }
}
