/*
 * One warehouse material record plus fields used only on the client. Most string fields start as
 * empty strings rather than null; ID and FromDetailID start at 1, FileID at -1, and Balance and
 * MinUnitAmount at 0. Amount and Price are strings filled in when exporting materials, with Amount
 * starting empty and Price starting at "0".
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

import java.io.Serializable;

/**
 * 物资
 */

public class AssetsWarehouseMaterialE implements Serializable {

    /**
     * Starts at 1, not 0, unlike the zero defaults in the other material classes.
     */
    public int ID = 1;
    public String MaterialID;
    public int MaterialClassId;
    public String MaterialName = "";
    public String AssetCode = "";
    public String AssetClassName;
    public String MaterialClassName = "";
    public String MaterialType = "";
    public String TypeName = "";
    public String NCCode = "";
    public String Unit = "";
    public String Brand = "";
    public String Spec = "";
    public String Model = "";
    public String FILEID = "";
    public float Balance = 0;
    public String MinUnitName;
    public String StoreHouseTypeName;
    public float StockPrice;
    public String AssetStatusName = "";
    public float MinUnitAmount = 0;
    public String StoreHouseName = "";
    public String MaterialCode = ""; // 物资编码
    public String DrawUserName = ""; // 领用人员名
    public Long FromDetailID = 1l ; // 出库申请清单入库实体ID（出库申请单入库生成待确认清单时需要该字段，否则不需要）
    public Long FileID = -1l;  // 图片ID（通用性字段）
    public String MaterialAttributeName = "";// 物料属性名称
    public String ResName;
    public String BillNo;
    /**
     * A String here but a float in the bill and in-use material line classes, so copying between
     * them needs a parse.
     */
    public String BuyUnInStockAmount;
    public float BackAmount;

    // OBApplyUserName ：原报修人名称
    public String OBApplyUserName = "";
    public String RKDetailId ;     // 入库单ID 用于退库 回传的数据 不需要 但是为了查看方便 提出来放着了
    public float AmountHigh;    // 在用物资的 当前可用量
    public String RepairNo; // 报修单号  在用物资的要传这个值 其他情况下不需要

    /**
     * Starts false, so each record is unselected until set.
     */
    public boolean isSelect = false;

    /**   以下 = 非接口返回字段*/
    public String Amount = "";  // 导出物资时你需要选择的 数量
    public String Price = "0"; // 导出物资时你需要填写的 单价
}
