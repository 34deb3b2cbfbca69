/*
 * Save form of a quality plan. It holds the header results (checked flag, scores, remark, item and
 * failure counts), the check date with start and end, and the address and coordinates. It also
 * carries the user tag, location id, checker id and the detail lines.
 */
package com.brirador.wygljava.agent.data.entity.quality;

import java.util.ArrayList;

/**
 * 质量检查计划保存
 */
public class QualityPlanE_Save {

    public int ID;
    /**
     * 是否检查
     */
    public int IsChecked;

    /**
     * 标准分值
     */
    public float ItemScore;

    /**
     * 备注
     */
    public String CheckRemark;
    /**
     * 总得分
     */
    public float CheckScore;

    public int ItemCount;

    public int NoPassCount;

    /**
     * Typed list, unlike the JSONArray on QualityPlanE; it stays null until assigned.
     */
    public ArrayList<QualityPlanDetailE_Save> PlanDetailList;
    /**
     * 检查时间
     */
    public String CheckDate;
    public String CheckStart;
    public String CheckEnd;
    public String AddrStr;
    public String UserIDMac;
    public long LocationID;
    public int CheckUserID;

    public String Pointlng;

    public String Pointlat;
}
