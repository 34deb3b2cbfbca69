package com.brirador.wygljava.agent.data.entity.qualityRecord;

/**
 * 质量绩效任务概览信息查询
 */
public class QualityRecordOverViewE {
    /**
     * CheckRate is a float here, while the counts are ints.
     */
    public int CheckUnCompCount;//检查未完成数
    public int CheckCompCount;//检查完成数

    public int ReviseUnCompCount;//整改未完成数
    public int ReviseCreateUnCompCount;//整改创建未完成数


    public int ReCheckUnCompCount;//复批未完成数

    public float CheckRate;//检查完成率
}
