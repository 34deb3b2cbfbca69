package com.brirador.wygljava.agent.data.entity.warehouse;

public class GoodsApplyBean
{

    /**
     * ID : 45
     * TotalMaterialNum : 1
     * InOutOpdate : 2016/12/8 0:00:00
     * DrawUserID : 6598
     * DrawDepartmentID : 8
     * DrawDepartmentName : 102
     * CheckStatus : 0
     * CheckBtn : 1
     * UnCheckBtn : 1
     * MaterialIDs : 537
     * FistMaterialName : 螺丝刀
     * Usage : null
     * ServiceType : 2
     * ServiceID : 5647099720856825856
     * BillNo : 11223344
     * BusinessFlag : 1
     * BusinessFlagName : 正常出库
     * StoreHouseID : 1
     * StoreHouseName : 100
     * DrawUName : null
     * CostDepartmentID : 0
     * CostDepartmentName : 成本部门
     * PageIndex : 1
     * PageSize : 5
     * IsCheck : 0
     * TaskCheckStatus : 待审核
     * MaterialDetail : 本次领用物品明细共有编号为11223344的物品1个，共额度3000元，符合申请料单要求
     * KeyWord : null
     * MaterialApplyClassifyName : null
     * TotalBalance : 3000
     */

    public int ID;
    /**
     * Counts and flags stay ints, so a missing numeric field reads as 0 rather than null.
     */
    public int TotalMaterialNum;
    public String InOutOpdate;
    public int DrawUserID;
    public String DrawUserName;
    /**
     * Department ids are kept as text, so compare them as strings, not numbers.
     */
    public String DrawDepartmentID;
    public String DrawDepartmentName;
    public int CheckStatus;
    public int CheckBtn;
    public int UnCheckBtn;
    public String MaterialIDs;
    public String FistMaterialName;
    public Object Usage;
    public int ServiceType;
    public long ServiceID;
    public String BillNo;
    public int BusinessFlag;
    public String BusinessFlagName;
    public int StoreHouseID;
    public String StoreHouseName;
    public String InOutUserName;
    public String DrawUName;
    public String CostDepartmentID;
    public String CostDepartmentName;
    /**
     * PageIndex and PageSize carry the paging of the list request, for example page 1 of size 5.
     */
    public int PageIndex;
    public int PageSize;
    public String IsCheck;
    public String TaskCheckStatus;
    public String MaterialDetail;
    public Object KeyWord;
    public String MaterialApplyClassifyName;
    public int TotalBalance;
    /**
     * Selection state for the list screen; every new bean starts unselected.
     */
    public boolean isSelect = false;/*是否选中*/
}
