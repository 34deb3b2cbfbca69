/*
 * Serializable holder for a temporary, prestore or hang payment, chosen by PayType, with split and
 * order flags and the unpaid rows it covers.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.io.Serializable;
import java.util.List;

public class ChargeQueryTempPayAddE implements Serializable {
    public long ChargeID;
    public long ChargeItemID;
    public long CustomerID;
    public long HouseID;
    public double Balance;
    public long ServicesID;
    public String Remark;
    public String ChargeItemName;//      费用名称
    public String CustomerName;         //业主名称
    public String CalcStartDate;
    public String CalcEndDate;
    public double ChargeSum;
    public String ChargeName;
    public String BillNo;
    public int IsSplit;     //  0表示不拆单，1表示拆单
    public int IsOrder;     //  0表示不需要生成预缴费用，1表示生成预缴费用
    public int SquareTypeID;//  int 房屋租售性质(1=租房,2=售房)

    public int PayType;//  0临时缴费、1预存缴费、2挂账缴费

    /**
     * Unlike the other list fields in these entities, this one is not initialized and stays null
     * until assigned.
     */
    public List<ChargeQueryUnpayE> lstTempUnpay;

}
