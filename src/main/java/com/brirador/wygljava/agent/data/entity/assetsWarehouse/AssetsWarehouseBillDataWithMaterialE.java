/*
 * One material line of a submitted outbound bill, with identity, pricing, stock, supplier, batch
 * and warranty details. A new line starts with price 1, amount 1, asset class 0, FromDetailID "0"
 * and AvailableAmount -99. The five-argument constructor fills only code, name, brand, spec and
 * model and leaves every other field at those defaults.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交的出库单 实体 -- 物资清单
 */

public class AssetsWarehouseBillDataWithMaterialE implements Serializable {

    public String MaterialCode;

    public int ID;
    public String MaterialID;
    public int AssetClass = 0;
    public String MaterialName;
    public String Brand;
    public String Spec;
    public String Model;
    public String Unit;
    public float Price = 1;
    public float AvailableAmount = -99; // 可用库存数量
    public float Amount = 1;
    /**
     * Not computed from Price and Amount in this class, so it must be set by the caller; with the
     * defaults of 1 and 1 it still stays 0.
     */
    public float TotalMoney;
    public float AvailableBalance;  // 可用结存总额
    public float Balance;
    public String CostCheckItemName;
    public int CostCheckItemID;
    public String AssetCode;
    public String BatchNo;
    public String NCCode;
    public String Supplier;
    public String SupplierContact;
    public String Warranty;
    public String UnitConvertRate;
    public String AssetClassName;
    public String ProductionDate;
    public String WarrantyPeriod;
    public String Remark;
    public float InStockAmount;
    public String Invoice;
    public String FromDetailID = "0";  // 出库申请清单入库实体ID（出库申请单入库生成待确认清单时需要该字段，否则不需要）
    public String PicFileID; //图片ID
    public float BuyUnInStockAmount;

    /**
	 * 	物资编码	MaterialCode
	 * 	物料名称	MaterialName
	 * 	品牌	Brand
	 * 	规格	Spec
	 * 	型号	Model
     */


    public List<String> lst = new ArrayList<String>();

    /**
     * Kept beside the five-argument constructor because declaring that one removes Java's implicit
     * no-arg constructor.
     */
    public AssetsWarehouseBillDataWithMaterialE() {
    }

    public AssetsWarehouseBillDataWithMaterialE(String materialCode, String materialName, String brand, String spec, String model) {
        MaterialCode = materialCode;
        MaterialName = materialName;
        Brand = brand;
        Spec = spec;
        Model = model;
    }
}
