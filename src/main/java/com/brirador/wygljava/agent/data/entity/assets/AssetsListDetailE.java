/*
 * One asset row in an inventory-count list: asset code and name, custodian, place, spec, original
 * value, count result, operator, status and upload state with an attached file.
 */
package com.brirador.wygljava.agent.data.entity.assets;

/**
 * 资产盘点 列表
 */

public class AssetsListDetailE {

    public int ID;
    public int InventoryID;
    public int AssetsID;
    public String AssetsCode;
    public String AssetsName;
    public long CustodianID;
    public String CustodianName;
    public String ManagerUserName;
    public String Place;
    public String Spec;
    /**
     * A float keeps only about seven significant digits, so a large original value is rounded once
     * stored here.
     */
    public float OrgValue;
    public int Result;
    public int UserID;
    public String UserName;
    public String OpDate;
    public String CreateTime;
    public int Status;
    public int MobileInventory;
    public String NowUserName;
    public int IsUpLoad;
    public String Remark;
    public int IsNeedUpLoad = 0; //默认不需要上传
    public long FileId; //文件 id
    public int FileCount;
}
