/*
 * A Serializable material line inside a warehouse bill: material identity, amount, price, balance,
 * available balance and amount, cost check item, unit, batch and FromDetialIhD. All quantities and
 * money values are float, so a sample value like 352.474500 is held only to float precision.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

import java.io.Serializable;

/**
 * 单据数据中带有物品的结构
 */
public class WarehouseBillDataWithMaterialE implements Serializable
{

    /**
     * AvailableBalance : 352.474500
     * AvailableAmount : 1
     * CostCheckItemID : 8
     * CostCheckItemName : 零星物料费-咨询费用
     * MaterialID : 544
     * MaterialCode : 1800000096
     * MaterialName : 球形传感器
     * Amount : 0
     * Price : 352.474500
     * Balance : 352.474500
     * Unit : （成套）
     */
    public int MaterialID;
    public String MaterialCode;
    public String MaterialName;
    public float Amount;
    public float Price;
    public String BatchNo;
    public float Balance;
    public float AvailableBalance;
    public float AvailableAmount;
    public int CostCheckItemID;
    public String CostCheckItemName;
    public String Unit;
    public int FromDetialIhD;

}
