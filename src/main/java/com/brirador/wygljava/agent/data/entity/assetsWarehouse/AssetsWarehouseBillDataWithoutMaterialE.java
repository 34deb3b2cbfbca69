/*
 * Header of a submitted outbound bill. IDs, bill numbers, type codes and flags start at zero-like
 * values ("0", "" or 0), HouseType starts at -1, and names, accounts and the fields added for the
 * outbound tax bill stay null until set.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

/**
 * 提交的出库单 实体 -- 出库单
 */

public class AssetsWarehouseBillDataWithoutMaterialE {

    /**
     * ID is the string "0" here, while StoreHouseId and HouseId are ints starting at 0, so the two
     * kinds serialize differently.
     */
    public String ID = "0";
    public String BillNo = "";
    public String FromBillNo = "";
    public int InvoiceType = 0;
    public String BusType = "";
    /**
     * Starts at -1, unlike the other numeric fields, which start at 0.
     */
    public int HouseType = -1;
    public String IsContainFixedAsset = "0";
    public int FromBuyBillId = 0;
    public String Remark;
    public String DeptReceiverAccount;
    public String DeptReceiveName;
    public String ApplyDeptId;
    public String ApplyUserAccount;
    public String CompanyId;
    public int StoreHouseId = 0;
    public int HouseId = 0;
    public int isGZRK = 0;
    public String CompanyName;
    public String HouseName;
    public String HouseTypeName;
    public String BusTypeName;
    public String StoreHouseName;
    public String ApplyUserName;
    public String Invoice;

    public String BuyerAccount; // 采购员账号
    public String BuyerName;    // 采购员名称
    /**出库税单新增字段*/
    public String InOutUserName;
    public String InOutStockDate;
    public int IsCheck;
    public int BusinessFlag;
    public String BusinessFlagName;
    /**
     * A long, while the other numeric fields in this class are ints.
     */
    public long CreateUserID;
    public int CheckStatus;
    public int CheckType;
    public String ReceptionTime;
    public String BPMIncident;


    public String FinancialAccount;
    public String FinancialName;
}
