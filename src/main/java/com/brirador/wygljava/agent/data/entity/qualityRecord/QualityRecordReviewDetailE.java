package com.brirador.wygljava.agent.data.entity.qualityRecord;

import java.io.Serializable;

/**
 * 质量复批明细项
 */
public class QualityRecordReviewDetailE implements Serializable {

    public int IsUpload;//是否上传，0：未上传，1：已上传, 2：已提交
    /**
     * 0 covers both not yet reviewed and failed the review, so the two cannot be told apart by
     * this field.
     */
    public int IsReviewedPass;//是否通过，0：未复批或不合格，1：复批合格，查询代码处理
    public int IsReviewedNew;//是否没有复批过的新数据，复批验收不合格置为1
    /**
     * Actual failures are FileID3 plus FileID4 plus this count.
     */
    public int IsReviewedNoPass;//检查复批不合格个数，不包括Guid,用来获取数据库数量,实际不合格 = FileID3+FileID4+检查复批不合格个数
    public int IsRevisedPass;
    public int IsRevisedNoPass;
    public int IsExpired;
    public long ID;//明细编号
    public long RecordID;//复批数ID
    public long ItemID;//检查项编号
    public long ParentID;//排序项父级编号
    public String CheckDate;//检查日期

    public String ItemName;//检查项名称
    public String AncestorName;//检查项祖先描述

    public String CheckMethod;//检查方式
    public String ReviseLimit;//检查备注，**对应合格要求
    public float CheckScore;//检查得分
    public String CheckRemark;//检查备注,**合格备注
    public String ReviseRequirement;//整改要求//*不合格备注

    public String ReviewResult;//复批备注，手机赋值

    public String CorrectMeasure;//整改措施

    public String RevisePlan;//整改计划

    public String ReviseMeasure;//整改

    public int IsInvolve;//是否牵涉
    public int ShowInvolve;//是否显示牵涉
    public float PassScoreRate;//合格分数占比，0-100，为0默认不考虑
    public int IsDoubt;//是否有疑问
    public int IsPass;//检查合格,1,0检查得分,不显示只有1.0
    /**
     * Always 1 in the split view, since only checked items are shown there.
     */
    public int IsChecked;//是否检查，只有显示已检查的在Split里，所以都是1


    //检查图片
    public long FileID;
    /**
     * FileID3 has no comment; in the rectify type the same field holds the rectification photo.
     */
    public long FileID3;
    //复批图片
    public long FileID4;
    /**
     * FileID4Count counts the uploads to FileID4.
     */
    public int FileID4Count;

    /**
     * An inner class that is not static; it holds only the pass flag and the remark that a review
     * sends back.
     */
    public class ReviewDetailSaveE {
        public long ID;
        //复批合格是否拉勾
        public int IsReviewedPass;//状态已处理
        //复改复批不合格处理
        public String ReviewResult;//备注

    }


}
