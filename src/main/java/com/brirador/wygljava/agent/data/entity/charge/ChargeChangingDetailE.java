/*
 * Describes one charge change for a customer: change amount, change count, dates, and the orders
 * and paid-charge entries tied to it. Both lists start empty, OrderList at field initialization
 * and ChargePaidList in the constructor, so callers can add entries without a null check.
 * UpdateUserID and CreateUserID carry the same creator and updater data as the date fields above
 * them.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.util.ArrayList;
import java.util.List;

public class ChargeChangingDetailE {
	/**
	 * 主键
	 */
	public long ID;
	/**
	 * 路由户号(冗余)
	 */
	public long PrecinctID;
	
	/**
	 * 客户ID
	 */
	public long UserID;
	/**
	 * 变更日期(YYYY-MM-DD)
	 */
	public String ChangingDate;
	
	/**
	 * 创建时间
	 */
	public String CreateDate;
	
	/**
	 * 变更金额
	 */
	public double ChangingAmount;
	/**
	 * 变更次数
	 */
	public int ChangingTimes;
	/**
	 * 0不是当月变更1是
	 */
	public int IsLast;
	
	/**
	 * 订单数量(冗余)
	 */
	public int OrderCount;
	
	/**
	 * 订单列表
	 */
	public List<Order> OrderList = new ArrayList<Order>();
	
	
	/**
	 * 更新时间
	 */
	public String UpdateDate;
	public long UpdateUserID;
	public long CreateUserID;
	
	
	/**  操作明细信息 */ 
	public List<ChargeQueryPaidE> ChargePaidList;
	
	//创建对象
	public ChargeChangingDetailE()
	{
		ChargePaidList = new ArrayList<ChargeQueryPaidE>();
	}
	
	/**
	 * Non-static inner class: an Order can only be made through an existing ChargeChangingDetailE
	 * instance, written as outer.new Order(), and each Order keeps a reference to that outer
	 * object.
	 */
	public class Order
	{
		public long ID;
		public int ChannelType;
		public int ErrCount;
		public int OrderStatus;
		public int OrderType;
		public int PayType;
		public int PrintCount;
		public long UserID;
		
		public String OrderAddress;
		public double OrderAmount;
		public String OrderName;
		public String OrderNo;
		public String OrderPayTime;
		public String OrderTime;
		public String PartnerAccount;
		public String PayOrderID;
		public String PrecinctShortName;
		public String ReturnStr;
		public String ReturnStrDate;
		public String TransID;
	}
	 
	
}
