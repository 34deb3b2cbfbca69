/*
 * Save form of a plan detail line: unlike QualityPlanDetailE, the value and score travel as
 * strings, alongside the id, pass flag, remark and photo id.
 */
package com.brirador.wygljava.agent.data.entity.quality;

/**
 * 质量检查计划明细保存
 */
public class QualityPlanDetailE_Save {

    public int ID;

    public int IsPass;

    /**
     * 实际得分
     */
    public String CheckValue;

    /**
     * 备注
     */
    public String CheckRemark;

    /**
     * 检查分数
     */
    public String CheckScore;

    /**
     * 照片ID
     */
    public long FileID;
}
