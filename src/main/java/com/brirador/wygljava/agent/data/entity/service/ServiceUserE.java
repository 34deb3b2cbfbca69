package com.brirador.wygljava.agent.data.entity.service;

/**
 * 服务转派/服务协调/服务调配方法实体
 *
 */
public class ServiceUserE {
	//人员编码
	public int UserID = 0;
	//部门编码
	public int DepartmentID = -9999;
	//人员名称
	public String UserName;
	//部门名称
	public String DepartmentName;
	//人员类型
	public int UserType;
	//未处理工单个数
	public long ProcessingCount;
	//类型名字
	public String NameForUserType;
	/**
	 * A new instance starts with UserID 0 and DepartmentID -9999, so a user or department that was
	 * never set can be told apart from a real selection.
	 */
	public String Asign;
}
