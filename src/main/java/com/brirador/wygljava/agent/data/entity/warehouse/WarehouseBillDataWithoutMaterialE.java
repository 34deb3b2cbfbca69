package com.brirador.wygljava.agent.data.entity.warehouse;

/**
 * 单据数据中不带有物品的主体result结构
 */
public class WarehouseBillDataWithoutMaterialE
{

//    出入库品种查询
    public Long ID;/*ID*/
    public String BillNo;/*单号*/
    public String InOutOpdate;/*日期*/
    public int BusinessFlag;/*业务类型ID*/
    public String BusinessFlagName;/*业务类型名称*/
    public Long CostDepartmentID;/*成本部门ID*/
    public String CostDepartmentName;/*成本部门名称*/
    /**
     * int flags default to 0 when the field is missing, while boxed Long ids stay null.
     */
    public int Evaluation;/*保值标示*/
    public String InvoiceNo;/*发票号码*/
    public String Remark;/*备注*/
    public Long DrawUserID;/*领用ID*/
    public String DrawUserName;/*领用回名称*/
    public Long DrawDepartmentID;/*领用部门ID*/
    public String DrawDepartmentName;/*领用部门名称*/
    public int StoreHouseId;/*仓库ID*/
    public String StoreHouseName;/*仓库名称*/
    public int CheckType;/*下次审核标示*/
    public Long PurveyID;/*对应账号*/
    public int IsCheck;/*最终审核状态标示*/
//    出入库单据查询
    public Long ParamvalueID; /*成本部门ID*/
    /**
     * -1 marks an unset source; the two query screens each set their own value to tell their bills
     * apart.
     */
    public int BillSource = -1;/*单据来源区分 主界面的出入库品种查询和出入库单据查询*/
    public String PurveyCompanyName;/*对应公司名称*/
   /**
    * These fields appear after the two query groups and carry no marker of which query fills them.
    */
   public String MaterialUsageName;
   public int MaterialUsage;
   public Long InOutUserID;
   public String InOutUserName;
   public int IsEstimated;

}
