package com.brirador.wygljava.agent.data.entity.audit;

/**
 * 审计流转信息表
 */
public class AuditDetailProcessListE {
	/**
	* 主键
	*/
	public long ID;
	
	/**
	 * 审计id
	 */
	public long AuditID; 

	/**
	 * 流转备注
	 */
	public String ActionRemark;
	
	/**
	 * 操作日期；
	 */
	public String ActionDate;
	
	/**
	 * 操作人
	 */
	public String ActionUserName;
	
	/**
	 * 操作人岗位
	 */
	public String ActionUserPosition;
	
}
