package com.brirador.wygljava.agent.data.entity.service;

import java.io.Serializable;

/**
 * 工单收费项
 *
 */
public class ServiceChargeE implements Serializable {
	//自身id
	public long ID;
	//工单ID
	public long ServiceID;
	//公司ID
	public long ChargeID;
	//公司名称
	public String ChargeName;
	//收费项ID
	public long ChargeItemID;
	//收费项名称
	public String ChargeItemName;
	//应缴金额
	public String ShouldPaid;
	//缴费日期
	public String CreateDate;
	//缴费状态
	public int IsPaid;
	//实缴金额
	public double ActualChargeSum;
	//缴费处房间号
	public long HouseID;
	//缴费处房间名称
	public String HouseName;
	//缴费处业主ID
	public long CustomerID;
	//缴费处业主名称
	public String CustomerName;
	//缴费时间
	public String CalcDateStr;
}
