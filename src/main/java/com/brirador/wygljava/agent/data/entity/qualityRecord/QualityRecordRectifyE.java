package com.brirador.wygljava.agent.data.entity.qualityRecord;

import java.io.Serializable;

/**
 * 质量检查绩效任务查询
 */
public class QualityRecordRectifyE implements Serializable {

    public long ID;//物业检查计划编号
    public int IsRectify;//是否整改，0：否，1：是

    public String CheckUserName;//责任人名称
    public long CheckUserID;//责任人编号
    public String CheckDate;//检查日期

    public long QualityCheckStandardID;//检查标准编号
    public String QualityCheckStandardName;//检查标准名称

    public String DepartmentID;//部门编号
    public String DepartmentName;//部门名称
    public String DepartmentAncestorName;//部门祖先名称

    public String ReviseUserName;//复改责任人名称

    public long ReCheckUserID;//复批责任人编号
    public String ReCheckUserName;//复批责任人名称

    /**
     * Each count applies only to the task types named in its comment; for other tasks it stays 0.
     */
    public int PassQuantity;//复批合格数
    public int NoPassQuantity;//复批不合格
    public int DoubtQuantity;//疑问数
    public int NoInvolveQuantity;//无牵涉数
    public int RevisedQuantity;//整改完成数,只有复改任务传用
    public int TotalQuantity;//检查项总数,复改，复批任务传用
    public int UnRevisedQuantity;//复改未完成数,复改任务传用
    public int UnReviewPassCount;//未复批数，复改，复批任务传
    /**
     * ExpiredQuantity counts the tasks that are overdue for rectification.
     */
    public int ExpiredQuantity;//复改超期数

}
