/*
 * One re-check task: the record id, the checker and check date, the standard, the department with
 * its ancestor name, the re-check user and date, and a completion flag.
 */
package com.brirador.wygljava.agent.data.entity.qualityReCheck;

/**
 * 质量检查重新检查任务查询
 */
public class QualityReCheckE {
    /**
     * 物业检查记录编号
     */
    public long ID;
    /**
     * 责任人编号
     */
    public long CheckUserID;
    /**
     * 责任人名称
     */
    public String CheckUserName;
    /**
     * 检查日期
     */
    public String CheckDate;
    /**
     * 检查标准编号
     */
    public long QualityCheckStandardID;
    /**
     * 检查标准名称
     */
    public String QualityCheckStandardName;
    /**
     * 部门编号
     */
    public String DepartmentID;
    /**
     * 部门名称
     */
    public String DepartmentName;
    /**
     * 部门祖先名称
     */
    public String DepartmentAncestorName;
    /**
     * 复批责任人编号
     */
    public long ReCheckUserID;
    /**
     * 复批责任人名称
     */
    public String ReCheckUserName;
    /**
     * 复批时间
     */
    public String ReCheckDate;
    /**
     * 是否检测完成
     */
    public short IsReChecked;

    /**
     * Request form holding only the re-check user id; as a non-static inner class, it needs an
     * outer QualityReCheckE instance to be built.
     */
    public class QualityReCheckE_GetByUserID {
        public long ReCheckUserID;
    }
}
