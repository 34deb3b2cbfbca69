/*
 * Describes one return-goods application: IDs, return and bill numbers, storehouse, bill type,
 * return date, check state, first material name, detail count, total, returning user and two
 * button flags, all as public fields. isSelect is a local flag that does not appear in the sample
 * payload, and toString renders every field except isSelect.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

public class ReturnGoodsApplyBean
{

    /**
     * ID : 31
     * ReturnBillNo : (2016)111130000
     * BillNo : 11114000
     * StoreHouseBillID : 31
     * StoreHouseID : 2917
     * StoreHouseName : 111
     * BillType : 2
     * ReturnDate : 2016-11-30
     * IsCheck : 0
     * FirstMaterialName : 球形传感器
     * DetailCount : 1
     * TotalBalance : 352.474500
     * BtnCheck : 1
     * BtnUnCheck : 1
     */

    public long ID;
    public String ReturnBillNo;
    public String BillNo;
    public long StoreHouseBillID;
    public long StoreHouseID;
    public String StoreHouseName;
    public long BillType;
    public String ReturnDate;
    public int IsCheck;
    public String FirstMaterialName;
    public long DetailCount;
    /**
     * Kept as text, so a value like 352.474500 keeps all six decimal places instead of being
     * rounded to float precision.
     */
    public String TotalBalance;
    public String ReturnUserName;
    public long BtnCheck;
    public long BtnUnCheck;
    public boolean isSelect = false;

    @Override
    public String toString()
    {
        // String fields are wrapped in single quotes and numbers are not, so a null string prints
        // as 'null' inside the quotes.
        return "ReturnGoodsApplyBean{" +
                "ID=" + ID +
                ", ReturnBillNo='" + ReturnBillNo + '\'' +
                ", BillNo='" + BillNo + '\'' +
                ", StoreHouseBillID=" + StoreHouseBillID +
                ", StoreHouseID=" + StoreHouseID +
                ", StoreHouseName='" + StoreHouseName + '\'' +
                ", BillType=" + BillType +
                ", ReturnDate='" + ReturnDate + '\'' +
                ", IsCheck=" + IsCheck +
                ", FirstMaterialName='" + FirstMaterialName + '\'' +
                ", DetailCount=" + DetailCount +
                ", TotalBalance='" + TotalBalance + '\'' +
                ", ReturnUserName='" + ReturnUserName + '\'' +
                ", BtnCheck=" + BtnCheck +
                ", BtnUnCheck=" + BtnUnCheck +
                '}';
    }
}
