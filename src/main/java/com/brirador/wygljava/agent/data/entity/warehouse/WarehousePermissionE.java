package com.brirador.wygljava.agent.data.entity.warehouse;

public class WarehousePermissionE
{

    /**
     * MenuID : KFWWXGL001
     * MenuName : 物品库存查询
     */

    public String MenuID;
    public String MenuName;
}
