package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

/**
 * 在用的物资退库单 实体
 */

public class AssetsWarehouseInUseToDoAddE {

    public String RepairNo; // 报修单号（新增）
    /**
     * 0 means add; any other value means edit of an existing bill.
     */
    public long ID = 0;  // 退库单ID 添加时传0 修改传实际值
    /**
     * 0 is a draft and 1 is submitted.
     */
    public int CheckStatus = 0; // 提交状态 0 是草稿，1是提交
    public String BillNo; // 退库单号
    public String StoreHouseId; // 仓库Id
    public String StoreHouseName; // 仓库名称
    public String BusType; // 业务类型ID
    public String BusTypeName;// 业务类型名称",
    public String HouseId;    // 所在点ID"",
    public String HouseName;  // 所在点名称",
    public String HouseType;  // 所在点类型",
    public String HouseTypeName; // 所在点类型名称",
    public String InOutStockDate; // 出库时间",
    public String CompanyId;  // 公司id",
    public String CompanyName;// 公司名称",

    // 审批流程相关
    public String SubmitDate;
    /**
     * Boxed Float, so it may be null, and unboxing it without a check throws.
     */
    public Float TotalBalance;
    public String Title;

    // 采用新UI 视为出库用户确认
    public String ApplyUserAccount;
    public String ApplyDeptId;
    public String ApplyUserName;
    public String ApplyDeptName;
    public String DeptName;       // 申领部门Name",
    public String OutDeptCheckAccount; // 出库用户账号",
    public String OutDeptCheckName;    // 出库用户账号"

    // 采用新UI 实物确认部分
    public String InDeptCheckAccount;// 入库用户账号",
    public String InDeptCheckName;   // 入库用户账号"

    // 采用新UI 管理人
    public String PropertyManagement; // 管理人名称",
    public String PropertyManagementName; // 管理人名称"
    public String StockManagerUserID;// 不确认
    public String StockManager;      // 不确认

    // 采用新UI 资产部门
    public String AssetManageAccount; // 不确认
    public String AssetManageName;    // 不确认

    // 采用新UI 审批部门
    public String CompanyLeaderAccount; // 不确认
    public String CompanyLeader;    // 不确认

    // 采用新UI 请给我负责人员
    public String StockManagerContact; // 经办联系方式
    public float TotalMoney;      // 不确认


    /**
     * -1 marks that no attachment is present; it is boxed and can also be null.
     */
    public Long FileID = -1l;       //单据附件id

}
