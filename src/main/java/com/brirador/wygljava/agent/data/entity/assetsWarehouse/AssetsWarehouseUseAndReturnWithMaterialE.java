/*
 * One material line of an in-use, borrow or return bill. It shares the outbound line's defaults of
 * asset class 0, price 1 and available amount -99, but Amount starts at 0, MaterialID is a boxed
 * Long that starts null, FileID starts at -1 and UsePlace starts empty.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 在用、退库单 物资
 */

public class AssetsWarehouseUseAndReturnWithMaterialE implements Serializable {

    /**借出领用退库单*/
    public String MaterialCode; // 物料编码
    public int AssetClass = 0;    // 0是低值易耗!!
    /**
     * Boxed Long, so it is null until set; the outbound line class holds MaterialID as a String.
     */
    public Long MaterialID;
    public String MaterialName;
    public String AssetCode;
    public float Amount; // 出库或者领用数量
    public float BuyUnInStockAmount; // 采购未出库数量
    public Long FileID = -1l;  // 图片ID（通用性字段）
    public String Unit;
    public String Brand;
    public String Spec;
    public String Model;
    public String Warranty;
    public String AssetClassName;
    public String BatchNo;
    public String WarrantyPeriod;
    public float Price = 1;
    public float AvailableAmount = -99; // 可用库存数量
    public String ProductionDate;
    public String Remark;
    public String BillNo;
    public String RepairNo;
    public String UnitConvertRate;

    public float StockPrice ;
    public float StockAmount ;
    public String MinUnitName ;
    public String UsePlace = "";
    public float MinUnitAmount = 0;

    // 以下字段在接口中没有说明，固这里没有他返回值处理
    public int CostCheckItemID;
    public String CostCheckItemName;
    public String NCCode ;
    public String Supplier;
    public String SupplierContact;
    public float AvailableBalance;// 可用结存总额(元)
    public float Balance;
    public float InStockAmount;
    public String PicFileID;
    /**
     * FromDetailID is an int here, the string "0" in the outbound line class and a Long in the
     * material class, so copying between them needs conversion.
     */
    public int ID;
    public int FromDetailID;  // 什么都不传
    /**
     * Not derived from Price and Amount in this class; the caller must set it.
     */
    public float TotalMoney;
    /**
     * Starts as an empty list, and no code in this class adds to it.
     */
    public List<String> lst = new ArrayList<String>();

    /**
     * Only a no-arg constructor, unlike the outbound line class, which also offers a five-field
     * one.
     */
    public AssetsWarehouseUseAndReturnWithMaterialE(){}
    /**
     * 	物资编码	MaterialCode
     * 	物料名称	MaterialName
     * 	品牌	Brand
     * 	规格	Spec
     * 	型号	Model
     */
}
