package com.brirador.wygljava.agent.data.entity.audit;

/**
 * One row of the audit list; IsDelay and IsTemp use 1 for yes and 0 for no.
 */
public class AuditListE {
	/**
	* 主键
	*/
	public long ID;
	
	/**
	 * string	文档编号；
	 */
	public String DocNumber;
	
	/**
	 * string	审计项目；
	 */
	public String AuditItem;
	
	/**
	 * int	审计状态ID；
	 */
	public int AuditStatus;
	
	/**
	 * string	审计状态名称；
	 */
	public String AuditStatusName;
	
	/**
	 * string	审计问题整改暂计完成时间；
	 */
	public String CorrectionPlanDate;
	
	/**
	 * string	审计责任部门名称；
	 */
	public String AuditObjectDepartmentName;
	
	/**
	 * string	审计问题（描述）；
	 */
	public String AuditProblem;
	
	
	/**
	 * 是否延期 1是 0否
	 */
	public int IsDelay;
	
	/**
	 * string	整改责任人姓名；
	 */
	public String CorrectionUserName;
	
	/**
	 * 是否暂存 1是 0否
	 */
	public int IsTemp;
}
