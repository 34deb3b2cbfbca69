package com.brirador.wygljava.agent.data.entity.charge;

/**
 * A paid deposit or pre-deposit record. Balance here is the amount paid, not a remaining balance.
 */
public class ChargeQueryPaidDepositOrPreE {
    public String OrderNo;//	string	订单号
    public String Remark;//	string	备注
    public long ChargeID;//	int	费用ID
    public double Balance;//	decimal	缴费金额
    public String ChargeName;//	string	费用名称
    public String OperatorDate;//	string	付款时间
    public String BillNo;//	string	收据号
    public int Total;//	int	数量
    public String PayTypeName;//	string	付款方式名称
    public long CustomerID;//	long	业主id
    public String CustomerName;//	string	业主姓名
    public long HouseID;//	long	房间Id
    public String HouseName;//	string	房间编号
    public int SquareTypeID;//  int 房屋租售性质(1=租房,2=售房)

}
