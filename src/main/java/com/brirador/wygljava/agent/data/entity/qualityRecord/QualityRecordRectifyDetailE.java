package com.brirador.wygljava.agent.data.entity.qualityRecord;

import java.io.Serializable;

/**
 * 质量整改项目查询
 */
public class QualityRecordRectifyDetailE implements Serializable {

    public long ID;//明细编号
    public long RecordID;//物业检查计划编号
    public long ItemID;//检查项编号
    public long ParentID;//排序项父级编号

    public String ItemName;//检查项名称
    public String AncestorName;//检查项祖先描述
    public String CheckMethod;//检查方式
    public String ReviseLimit;//检查备注，对应合格要求
    public int IsPass;//否合格，对应上级是否扣分
    public int IsChecked;//是否检查，应该都检查了进来，看下
    public float CheckScore;//检查得分
    public String ReviseRequirement;//整改要求

    /**
     * 0 turns this check off, and any other value is a percentage from 0 to 100.
     */
    public float PassScoreRate;//合格分数占比，0-100，为0默认不考虑
    public int IsDoubt;//是否有疑问，0：否，1：是
    public int IsInvolve;//是否牵涉，0：否，1：是
    public int IsUpload;//是否上传，0：未上传，1：已上传, 2：已提交

    public String CheckRemark;//查看备注，对应不合格要求
    public long FileID;//查看图片编号1
    public String CheckDate;//查看日期

    public String RevisePlan;//点被查看界面时间，生成整改任务，修改整改计划
    public String ReviseResult;//整改结果
    public int ReviseLimitFate;//整改期限
    public String ReviseMeasure;//整改措施
    public long FileID3;//整改
    public int FileID3Count;
    public long FileID4;//查看图片编号2
    public int FileID4Count;//上传次数
    public String ReviseDate;//整改日期
    public int ShowInvolve;//是否显示牵涉

    public int IsReviewedPass;//是否复批验收 0：否，1：是
    public int IsReviewedNew;//是否没有复批过的新数据，复批验收不合格置为1
    /**
     * Actual failures are FileID3 plus FileID4 plus this count, so this value alone is not the
     * total.
     */
    public int IsReviewedNoPass;//检查复批不合格个数，不包括Guid,用来获取数据库数量,实际不合格 = FileID3+FileID4+检查复批不合格个数
    public int IsRevisedPass;//是否整改完成 0：否，1：是
    /**
     * A String flag, while the related IsReviewedNew is an int; the two types must not be mixed
     * up.
     */
    public String IsRevisedNew;//是否没有整改过的新数据，1整改时新加的
    public int IsRevisedNoPass;//检查整改不合格个数，不包括Guid，或者新加的
    public String CorrectMeasure;//整改措施,手机测试

    public String ReviewResult;//手机测试
    public int IsExpired;//计划是否超期

    public String ReviewRemark;//复批备注

    public int PlanState;

    /**
     * Not static, so creating one needs an instance of the outer class; it holds only the fields
     * that are saved for a review.
     */
    public class ReviewDetailSaveE {
        public long ID;
        public String ReviseResult;//整改结果
        public int IsRevisedPass;//复批是否通过，0：否，1：是
        public String CorrectMeasure;//整改措施
        public String ReviseDate;//整改日期
        public String ReviseLimit;
        public String ReviseMeasure;
    }

}
