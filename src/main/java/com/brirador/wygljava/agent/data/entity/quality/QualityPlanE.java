/*
 * One quality check plan as listed. It holds the plan date and end date, the project, the planner
 * and checker, and the check start and end. It also carries the location id, point and address,
 * with coordinates kept as strings. Scores are floats here, while QualityPlanDetailE uses doubles.
 * The class also holds counts, status and upload flags, the building, and the cycle settings. Its
 * detail lines are kept as a raw fastjson JSONArray rather than as typed QualityPlanDetailE
 * objects.
 */
package com.brirador.wygljava.agent.data.entity.quality;

import com.alibaba.fastjson.JSONArray;

/**
 * 质量检查计划列表查询
 */
public class QualityPlanE {
    /**
     * 计划ID
     */
    public int ID;
    /**
     * 计划日期
     */
    public String PlanDate;
    /**
     * 项目
     */
    public int ItemID;
    /**
     * 计划人员
     */
    public int PlanUserID;
    /**
     * 点检结束时间
     */
    public String PlanEndDate;
    /**
     * 项目状态
     */
    public int ItemStatus;
    /**
     * 项目名称
     */
    public String ItemName;
    /**
     * 检查开始
     */
    public String CheckStart;
    /**
     * 检查结束
     */
    public String CheckEnd;
    /**
     * 是否检查
     */
    public int IsChecked;
    /**
     * 检查人员id
     */
    public int CheckUserID;
    /**
     * 汇项用户ID+手机MAC地址
     */
    public String UserIDMac;

    /**
     * 汇项定位ID
     */
    public long LocationID;
    /**
     * 责任町ID
     */
    public int PrecinctID;
    /**
     * 点位名称
     */
    public String PointName;
    /**
     * 地址
     */
    public String AddrStr;
    /**
     * 点位经度
     */
    public String Pointlng;
    /**
     * 点位纬度
     */
    public String Pointlat;
    /**
     * 点位ID
     */
    public int PointID;
    /**
     * 扣分项数量
     */
    public int NoPassCount;

    /**
     * Untyped array, so its entries must be converted, for example with JSONArray's toJavaList,
     * before they can be used as plan details.
     */
    public JSONArray PlanDetailList;
    /**
     * 项目总检查得分
     */
    public float ItemScore;

    /**
     * 检查备注
     */
    public String CheckRemark;
    /**
     * 检查总分
     */
    public float CheckScore;

    public int ItemCount;
    /**
     * 检查人名称
     */

    public String CheckUserName;
    /**
     * 所属产品类型
     */
    public int IsExamin;
    /**
     * 是否已上传问题项
     */
    public int IsUpload;

    public int IsImprove;

    /**
     * 楼栋
     */
    public String HouseName;
    /**
     * 循环类型
     */
    public String CycleName;
    /**
     * 点检日期
     */
    public String CheckDate;

    /**
     * The schedule rule and cycle count, value and type are carried as given; nothing in this
     * class relates them to CycleName.
     */
    public String SchduleRule;
    public int CycleCount;
    public int CycleValue;
    public int CycleType;

}
