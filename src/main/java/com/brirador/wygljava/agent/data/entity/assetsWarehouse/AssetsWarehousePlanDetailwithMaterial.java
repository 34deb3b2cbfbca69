/*
 * One material line of a warehouse count plan, used both for unsubmitted counts and in count sheet
 * details. It carries material identity, book and actual quantities, prices, balances, a
 * difference reason and a remark that starts empty. Two client-only flags, isSelect and isQrScan,
 * both start false.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

import java.io.Serializable;

/**
 * 仓库，盘点界面 查询未提交的盘点
 */

public class AssetsWarehousePlanDetailwithMaterial implements Serializable {

    public String Remark = "";

    public int FromDetialIhD;
    /**
     * ID, ActualAmount, InventorySurplusUnitPrice, AccountAmount, DiffReason and Remark match by
     * name and type the six fields of the count-result upload entity.
     */
    public long ID;
    public long MaterialID;
    public int MaterialType;
    public String MaterialCode;
    public String MaterialName;
    public String MaterialClassName;
    public String Brand;
    public String Spec;
    public String DiffReason;
    public String Model;
    public String Unit;
    public float Price;          // 输入框
    public float AvailableAmount; // 不确定
    public float Amount;         // 可用库存数量
    public float ActualAmount;    // 这个只有超级管理员能够修改它
    public float InventorySurplusUnitPrice;// 盘点盈亏额
    public float AccountAmount;   // 盘点前已填写数字
    public String UnitName;       // 数量单位
    public float AvailableBalance; // 可用结存总额(元)
    public float Balance;
    public String CostCheckItemName;
    public String BatchNo;
    public String MinUnitName;
    public float UseAmount;
    public long PlanDetailID;
    /**
     * An int while the other quantities are floats, so a fractional value would be cut to a whole
     * number if stored here.
     */
    public int AdjustAmount;      // 不确定
    public String InventoryState; // 不确定
    public int CostCheckItemID;
    public String AssetCode;

    public String OBApplyUserName;
    public String ODUsePlace;

    /******************************************************************************************/
    // 以下不是接口返回字段

    public boolean isSelect = false;

    public boolean isQrScan = false; //这个字段是标识物资是否是扫码查出来的，通过扫码查出来的物资，不管在哪个层级都没有可填项

    /***************************************************************/
}
