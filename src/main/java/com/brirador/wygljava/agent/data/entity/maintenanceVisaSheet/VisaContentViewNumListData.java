package com.brirador.wygljava.agent.data.entity.maintenanceVisaSheet;

/**
 * 签证明细列表
 */
public class VisaContentViewNumListData {
    /**
     * DetailID, not RepairID, picks out one row; many rows share a RepairID.
     */
    public long RepairID;
    public long DetailID;// ID
    public long ProblemID;
    public String Content;//名称
    public String IsComplete;//完成情况
    public String ConstructionName;//施工方
    public String WhoRepair;//维修情况
    public String ConstructionRate;//施工情况

    /**
     * Float fields default to 0 when absent, so a missing cost reads as 0 and is not flagged as
     * missing.
     */
    public float Total;//工天
    public float SubTotal;//单天计算系数
    public float CalcPrice;//工时费用

    public float AllTotal;//材料费用
    /**
     * Stated as the total labour cost, apart from CalcPrice, which is the cost for one line.
     */
    public float AllSubTotal;//总工时费用
    public float ProjectCount;//工程用电表数
    public String VisaName; //签证项目名称
}
