/*
 * A flat record of one inspection sheet. It holds department, standard, checker, reviser and
 * re-checker fields, a score, a submit status and a schedule-rule string. UndertakeSql.Save turns
 * each instance into a row of the Undertake table with Utils.Reflect, so the field names here act
 * as column names. The nested classes are parameter holders for lookups by record ID, optionally
 * with a parent ID.
 */
package com.brirador.wygljava.activity.undertake.bean;

import com.brirador.wygljava.agent.data.bean.BBase;

/**
 * @类名称 UndertakeListBean
 * @类功能描述 自用
 */

public class UndertakeListBean extends BBase {
    /**
     * This is the key UndertakeSql.Save uses. It deletes any Undertake row with this ID before
     * inserting, so saving an ID twice replaces the row instead of adding a second one.
     */
    public long ID;

    /**
     * 复查人ID
     */
    public long ReCheckUserID;

    /**
     * 整改人ID
     */
    public long ReviseUserID;
    
    /**
     * 整改人名称
     */
    public String ReviseUserName;

    /**
     * 部门ID
     */
    public String DepartmentID;

    /**
     * 部门祖级名称
     */
    public String DepartmentAncestorName;

    /**
     * 部门名称
     */
    public String DepartmentName;

    /**
     * 标准ID
     */
    public long CheckStandardID;

    /**
     * 标准名称
     */
    public String CheckStandardName;

    /**
     * 检查人ID
     */
    public long CheckUserID;

    /**
     * 检查人名称
     */
    public String CheckUserName;

    /**
     * 检查日期
     */
    public String CheckDate;

    /**
     * 周期错误开始时间
     */
    public String CycErrBeginDate;

    /**
     * 周期错误结束时间
     */
    public String CycErrEndDate;


    /**
     * 总得分
     */
    public float CheckSumScore;

    /**
     * 总得分描述
     */
    public String CheckModeName;

    /**
     * 0：未提交、1：已提交、2：已覆盖、3、已打回、4、已上传、5、已改派
     */
    public short SubmitStatus;

    /**
     * 规则：YYMMDDHHMI  1为巡检,0不巡检
     */
    public String SchduleRule;

    /**
     * Has no doc comment. It sits next to ReCheckUserID in meaning only by name, and toString
     * prints it between CycErrEndDate and CheckSumScore.
     */
    public String ReCheckUserName;

    @Override
    public String toString() {
        // Prints string fields in single quotes and numbers bare, so a null name shows as 'null'.
        return "UndertakeListBean{" +
                "ID=" + ID +
                ", ReCheckUserID=" + ReCheckUserID +
                ", ReviseUserID=" + ReviseUserID +
                ", ReviseUserName='" + ReviseUserName + '\'' +
                ", DepartmentID='" + DepartmentID + '\'' +
                ", DepartmentAncestorName='" + DepartmentAncestorName + '\'' +
                ", DepartmentName='" + DepartmentName + '\'' +
                ", CheckStandardID=" + CheckStandardID +
                ", CheckStandardName='" + CheckStandardName + '\'' +
                ", CheckUserID=" + CheckUserID +
                ", CheckUserName='" + CheckUserName + '\'' +
                ", CheckDate='" + CheckDate + '\'' +
                ", CycErrBeginDate='" + CycErrBeginDate + '\'' +
                ", CycErrEndDate='" + CycErrEndDate + '\'' +
                ", ReCheckUserName='" + ReCheckUserName + '\'' +
                ", CheckSumScore=" + CheckSumScore +
                ", CheckModeName='" + CheckModeName + '\'' +
                ", SubmitStatus=" + SubmitStatus +
                ", SchduleRule='" + SchduleRule + '\'' +
                '}';
    }

    /**
     * 根据记录ID和父级ID查询 参数
     */
    public static class GetParentByID {
        /**
         * 记录ID
         */
        public long UnderTakeRecordID;
        /**
         * 父级ID
         */
        public long ParentID;
    }

    /**
     * 通过主管巡检单ID获取标准分项
     */
    public static class GetParentIDsByRecordID {
        /**
         * 记录ID
         */
        public long UnderTakeRecordID;
    }
}
