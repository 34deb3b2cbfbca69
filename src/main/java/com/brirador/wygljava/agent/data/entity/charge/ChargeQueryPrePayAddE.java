/*
 * Serializable prestore payment row that adds an isChecked flag, so a list of rows can track which
 * ones the user selected.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;

public class ChargeQueryPrePayAddE implements Serializable {
    public long ChargeItemID;
    public long CustomerID;
    public long HouseID;
    public double Balance;
    public String Remark;
    public String ChargeItemName;//      费用名称
    public String CustomerName;         //业主名称
    public String HouseName;            //房间编号
    public String CalcStartDate;
    public String CalcEndDate;
    public double ChargeSum;
    public boolean isChecked;//是否选中


}
