/*
 * One quality performance task record. It holds the checker, standard, department, reviser and
 * re-check users, the check mode, the schedule rule, the cycle error dates and the submit status.
 * It has four inner request and result forms. These are non-static inner classes, so each needs an
 * enclosing QualityRecordE instance to be created.
 */
package com.brirador.wygljava.agent.data.entity.qualityRecord;

/**
 * 质量检查绩效任务查询
 */
public class QualityRecordE {

    public long ID;//物业检查计划编号

    public String CheckUserName;//责任人名称
    public long CheckUserID;//责任人编号
    public String CheckDate;//检查日期

    public long QualityCheckStandardID;//检查标准编号
    public String QualityCheckStandardName;//检查标准名称

    public String DepartmentID;//部门编号
    public String DepartmentName;//部门名称
    public String DepartmentAncestorName;//部门祖先名称

    public long ReviseUserID;//复改责任人编号
    public String ReviseUserName;//复改责任人名称

    public long ReCheckUserID;//复批责任人编号
    public String ReCheckUserName;//复批责任人名称

    public float CheckSumScore;//检查总积分，没用
    public String CheckModeName;//检查模式名称
    public String SchduleRule;
    public String CycErrBeginDate;//循环查错日开始日期
    public String CycErrEndDate;//循环查错日结束日期

    public short SubmitStatus;//是否全部检查完成并提交

    /**
     * Standard id, name and total score, a smaller view than the standard fields on the outer
     * record.
     */
    public class QualityCheckStandardE {
        public long ID;//检查标准编号
        public String Name;//检查标准名称
        public float SumScore;//检查总积分
    }

    public class QualityCheckStandardE_GetByUserID {
        public long UserID;//用户编号
    }

    /**
     * Query form that filters by user, date range, department, submit status and expiry, with
     * paging by index and size.
     */
    public class QualityRecordE_GetByUserID {
        public long CheckUserID;//检查用户编号
        public String BeginDate;//开始日期
        public String EndDate;//结束日期
        public String DepartmentID;//部门编号
        /**
         * This field is an int, while the outer record's SubmitStatus is a short.
         */
        public int SubmitStatus;//提交状态，0：全部查询(本地保存默认)，1：全部未完成(检查打开默认，检查鼠洞列表页面)，2：检查已完成
        public int IsExpired;
        public int PageIndex;
        public int PageSize;
    }

    public class QualityRecordE_Submit {
        public long ID;//质量检查物业计划编号，0：所有
    }


}
