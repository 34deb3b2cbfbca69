package com.brirador.wygljava.agent.data.entity.service;

import java.io.Serializable;

public class CustomerE implements Serializable {
	//客户名称
	public String CustomerName;
	//客户ID
	public long CustomerID;
	//客户电话号码
	public String MobilePhone;
	//区域名称
	public String HouseName;
	//区域ID
	public long HouseID;

	/**
	 * Non-static inner class, so an instance needs an enclosing CustomerE, e.g. new
	 * CustomerE().new GetCustomerE(). KeywordType tells which field Keyword is matched against: 1
	 * customer name, 2 building number, 3 mobile phone.
	 */
	public class GetCustomerE {
		/**
		 * 小区id
		 */
		public long PrecinctID;
		/**
		 * 搜索的关键字
		 */
		public String Keyword;
		/**
		 * 客户名称-1
		 * 楼号-2
		 * 手机号-3
		 */
		public int KeywordType;
	}
}
