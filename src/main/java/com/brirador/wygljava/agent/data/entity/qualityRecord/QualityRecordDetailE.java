package com.brirador.wygljava.agent.data.entity.qualityRecord;

import java.io.Serializable;

/**
 * 获取检查明细项目
 */
public class QualityRecordDetailE implements Serializable {

    public long ID;//明细编号

    public long RecordID;//物业检查计划编号

    public long ItemID;//检查项编号

    public long ParentID;//排序项父级编号

    public String ItemName;//检查项名称
    public String AncestorName;//检查项祖先描述
    public String CheckMethod;//检查方式
    public String ReviseRequirement;//整改要求

    public float ItemScore;//标准分值
    public float CheckScore;//检查得分
    public String CheckRemark;//检查备注
    public String CheckDate;//检查日期

    public short IsPass;//是否合格
    public short IsChecked;//是否检查
    public short IsRedLine;//是否红线，0：否，1：是
    public int IsMustItem;//是否必检，0：否，1：是
    /**
     * 0 turns this check off, and any other value is a percentage from 0 to 100.
     */
    public float PassScoreRate;//合格分数占比，0-100，为0默认不考虑
    public int IsDoubt;//是否有疑问，0：否，1：是
    public int IsInvolve;//是否牵涉，0：否，1：是
    public short IsUpload;//是否上传，0：未上传，1：已上传, 2：已提交
    /**
     * Used in edit state: on upload, every item is sent again, whether or not it was sent before.
     */
    public int AllCount;//编辑状态，上传时全部上传,不管之前传过的
    /**
     * Only 0 or 1 is expected here, per the comment on this field.
     */
    public int PassCount;//合格个数,0,1
    public int ShowInvolve;//是否显示牵涉
    public String CheckRemark2;//其他分厂的备注

    public long FileID;//检查图片编号
    public int FileIDCount;//上传次数

    /**
     * Inner request classes are not static, so creating one needs an instance of
     * QualityRecordDetailE.
     */
    public class QualityRecordDetailE_GetParentByID {
        public long QualityRecordID;
        public long ParentID;
    }

    public class QualityRecordDetailE_GetParentIDsByRecordID {
        public long QualityRecordID;
    }

    /**
     * Holds only the editable fields of a detail item that are sent on save.
     */
    public class QualityRecordDetailE_Save {
        public long ID;
        public String ReviseRequirement;//整改要求
        public String CheckDate;//检查日期
        public float CheckScore;//检查得分
        public String CheckRemark;//检查备注
        public short IsPass;//是否合格
        public short IsChecked;//是否检查
        public int AllCount;//编辑状态，上传时全部上传,不管之前传过的
        public int PassCount;//合格个数,0,1
        public int IsDoubt;//是否有疑问，0：否，1：是
        public int IsInvolve;//是否牵涉，0：否，1：是
    }
}
