/*
 * Request for one audit operation, chosen by OpType, applied to several questions at once through
 * a comma-joined ID string, plus the matching remark fields.
 */
package com.brirador.wygljava.agent.data.entity.audit;

public class AuditActionDoAuditE {
	
	/**
	 * 1创建方案2评价(流转)
	 */
	public int OpType;
	/**
	 * string类型，列表QuesionID连接，用，分割。
	 */
	public String IDs;
	
	
	/**
	 * 创建方案意见
	 */
	public String CreateAuditRemark;
	
	/**
	 * 一级评价
	 */
	public String Evaluate1ApprovalRemark;
	
	/**
	 * 二级评价
	 */
	public String Evaluate2ApprovalRemark;
	
}
