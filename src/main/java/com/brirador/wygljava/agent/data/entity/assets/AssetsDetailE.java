package com.brirador.wygljava.agent.data.entity.assets;

/**
 * Asset detail row used during inventory.
 */
public class AssetsDetailE {
    public int ID;
    public int InventoryID;
    public int AssetsID;
    public String Place;
    public String Remark;
    public int Result;
    public int UserID;
    public String UserName;
    public String OpDate;
    public String CreateTime;
    public int Status;
    public int MobileInventory;
    public String NowUserName;
    public int IsUpLoad;
    /**
     * Defaults to 0, so a new record is not queued for upload until this is set.
     */
    public int IsNeedUpLoad = 0;
    public long FileId;


    //资产实体状态	StatusName
    //资产编号	AssetsCode
    //资产名称	AssetsName
    //保管人	CustodianName
    //责任部门	DepartmentName
    //管理归口部门	ManageDepartmentName
    //所在位置	Place
    //规格型号	Spec
    //原值	OrgValue

    public String StatusName;
    public String AssetsCode;
    public String AssetsName;
    public String CustodianName;
    public String DepartmentName;
    public String ManageDepartmentName;
    public String Spec;
    /**
     * float precision limits how exactly the original value is kept.
     */
    public float OrgValue;
    public int FileCount;
}
