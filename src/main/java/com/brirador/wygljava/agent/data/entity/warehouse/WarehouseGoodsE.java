package com.brirador.wygljava.agent.data.entity.warehouse;

import java.io.Serializable;

public class WarehouseGoodsE implements Serializable
{

    /**
     * AncestorName : 电学材料
     * MaterialCode : 0000000017
     * MaterialName : 减速机
     * Spec : 1 X 2
     * Brand : 品芽
     * Amount : 2500
     * Unit : km
     * BatchNO :
     * ID : 481
     * StoreHouseName :
     * RefPrice : 0
     * AmountHigh : 0
     * AmountLow : 0
     */

    public String AncestorName;/*物品来源*/
    public String MaterialCode;/*物品编码*/
    public String MaterialName;/*物品名称*/
    public String Spec;/*物品型号*/
    public String Brand;/*物品品牌*/
    /**
     * Amounts and stock limits are floats; AmountHigh and AmountLow give the range that stock is
     * checked against.
     */
    public float Amount;/*物品数量*/
    public String Unit;/*物品单位*/
    public String BatchNO;/*批次号*/
    public int ID;/*物品ID*/
    public String StoreHouseName;/*仓库名称*/
    public float RefPrice;/*参考价格*/
    public float AmountHigh;/*上限*/
    public float AmountLow;/*告警库存*/

    /**
     * Local selection flag for multi-select lists; it starts false.
     */
    public boolean isSelect = false;

}
