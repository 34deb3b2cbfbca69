/*
 * One detail line of a quality plan. It holds the item name and check method, and the standard
 * score with its minimum and maximum bounds. It also carries the pass, checked and upload flags,
 * the photo file id, and the input type for scoring. It keeps the actual value and the check score
 * as separate doubles.
 */
package com.brirador.wygljava.agent.data.entity.quality;

/**
 * 质量检查计划明细问题查询
 */
public class QualityPlanDetailE {
    /**
     * 计划明细ID
     */
    public int ID;
    /**
     * 计划ID
     */
    public int PlanID;
    /**
     * 内容
     */
    public String ItemName;
    /**
     * 检查方式
     */
    public String CheckMethod;
    /**
     * 标准分值//指单项分值
     */
    public double ItemScore;
    /**
     * 是否通过1通过0不通过
     */
    public int IsPass;
    /**
     * 检查结果//是否检查
     */
    public int IsChecked;
    /**
     * 是否上传照片
     */
    public int IsUpLoad;
    /**
     * 照片ID
     */
    public long FileID;
    /**
     * 记分标准
     */
    public int InputType;
    /**
     * 最大值
     */
    public double MaxValue;
    /**
     * 最小值
     */
    public double MinValue;
    /**
     * 实际得分
     */
    public double CheckValue;
    /**
     * 检查备注
     */
    public String CheckRemark;
    /**
     * 检查分数（如果是分值记分方式,就使用该字段接口返回的是实际得分/0）
     */
    public double CheckScore;
    /**
     * Status of the item; no values for it are fixed in this class.
     */
    public int ItemStatus;
}
