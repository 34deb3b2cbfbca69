/*
 * One detail item of a re-check record. It holds the item's place in the item tree, the pass and
 * conform flags, the check and re-check dates and remarks, and the photo ids. Per its comments,
 * upload state is 0, 1 or 2 and conform cause is 0 or 1. The three inner classes are request
 * forms: one saves a detail's re-check result, one asks for the parent ids of a record, and one
 * names a record with a parent.
 */
package com.brirador.wygljava.agent.data.entity.qualityReCheck;

/**
 * 质量检查重新检查项目查询
 */
public class QualityReCheckDetailE {
    /**
     * 物业检查记录明细编号
     */
    public long ID;
    /**
     * 检查项名称
     */
    public String ItemName;
    /**
     * 检查项编号
     */
    public long ItemID;
    /**
     * 检查项祖先描述
     */
    public String AncestorName;
    /**
     * 排序项父级编号
     */
    public long ParentID;
    /**
     * 物业检查记录编号
     */
    public long ReCheckID;
    /**
     * 是否合格
     */
    public short IsPass;
    /**
     * 是否改动
     */
    public short IsConform;
    /**
     * 检查日期
     */
    public String CheckDate;
    /**
     * 检查备注
     */
    public String CheckRemark;
    /**
     * 是否重新检测完成
     */
    public short IsReChecked;
    /**
     * 重新检测日期
     */
    public String ReCheckDate;
    /**
     * 重新检测备注
     */
    public String ReCheckRemark;
    /**
     * 检查图片编号
     */
    public long FileID;
    /**
     * 上传次数
     */
    public int FileCount;
    /**
     * 是否上传，0：未上传，1：已上传，2：已提交
     */
    public short IsUpload;
    /**
     * 解决方式//0，表示原样改动，1.表示通过复批
     */
    public short ConformCause;
    /**
     * 是否已检查，0：未检查，1：已检查
     */
    public short IsChecked;
    /**
     * 检查人上传图片编号,判断有没这个，有直接查看，如果没有就是用FileID
     */
    public long CheckFileID;

    /**
     * Non-static inner class, so an instance needs an enclosing object, as in outer.new
     * QualityReCheckDetailE_Save().
     */
    public class QualityReCheckDetailE_Save {
        public long ID;
        public short IsConform;
        public short ConformCause;
        public short IsReChecked;
        public String ReCheckDate;
        public String ReCheckRemark;
    }

    /**
     * Carries only the record id; like the other inner forms, it needs an outer instance to be
     * built.
     */
    public class QualityReCheckDetailE_GetParentIDs {
        public long ReCheckID;
    }

    /**
     * Pairs a record id with a parent id.
     */
    public class QualityReCheckDetailE_ParentID {
        public long ReCheckID;
        public long ParentID;
    }
}
