package com.brirador.wygljava.agent.data.entity.charge;

/**
 * 已缴费信息
 */
public class ChargeQueryPaidE {
    /**
     * One paid charge line. Money values are doubles, so sum or compare them with rounding in
     * mind.
     */
    public long CustomerID;
    public String CustomerName;
    public long HouseID;
    public String HouseName;
    public long ChargeDetailID;
    public long ChargeItemID;
    public String ChargeItemName;//string	费用项目名称
    public int ChargeItemTypeID;//	int	费用类型id
    public String BillNo;//	string	收据号
    public long UserID;//	int	缴费人id
    public String UserName;//	string	缴费人
    public String PaidTypeName;//	string	实际付款类型
    public String SubjectName;//	string	科目名称
    public String ChargeCycle;//	string	费用账期
    public String RealDoDate;//	string	缴费日期
    public double ChargePaid;//	decimal	已缴费用金额
}
