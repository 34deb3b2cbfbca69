package com.brirador.wygljava.agent.data.entity.warehouse;

public class WarehouseDataE
{

    /**
     * SHManageUserID : 用户编码
     * SHManageUserName : 用户编码
     * StoreHouseCode : 仓库编码
     * StoreHouseName : 仓库名称
     * ID : 仓库id
     * Place : 仓库所在地
     * Contacts : 仓库联系人
     * departmentname : 仓库所在部门
     * managerusername : 仓库管理人姓名
     * StoreHouseTypeId : 仓库类型
     */

    public String SHManageUserID;
    public String SHManageUserName;
    public String StoreHouseCode;
    public String StoreHouseName;
    /**
     * The warehouse id is an int, while the manager user id is kept as text.
     */
    public int ID;
    public String Place;
    public String Contacts;
    public String departmentname;
    public String managerusername;
    public int StoreHouseTypeId;

    //是否被选中
    public boolean IsSselect;
}
