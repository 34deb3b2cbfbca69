package com.brirador.wygljava.agent.data.entity.audit;

/**
 * Detail view of one audit, with names resolved for display, IDs kept for later edits, and the
 * fields of every action step.
 */
public class AuditDetailBaseInfoE {
	
	/**
	* 审计Id，新增时不用传该字段，编辑上次保存的审计时需要传主键
	*/
     public long ID;
	
	/**
	* 是否是暂存审计/提交
	*/
	public int IsTemp; 
	/**
	* 延期天数
	*/
	public int DelayDays; 
	
	
	
	/**
	 * 审计类型名称（类别：一审、二审三审）；
	 */
	public String AuditKindName;
	/**
	 * string	文档编号；
	 */
	public String DocNumber;
	/**
	 * string	审计项目；	
	 */
	public String AuditItem;
	/**
	 * string	审计主管领导姓名；
	 */
	public String AuditLeaderUserName;
	/**
	 * string	审计问题（描述）；
	 */
	public String AuditProblem;
	
	/**
	 * 问题严重等级名称（一般、严重、重大、特别严重）；
	 */
	public String ProblemLevelName;
	
	/**
	 * 建议措施类型名称（纠正、预防、改进）
	 */
	public String MeasureTypeName;
	
	/**
	 * string	审计建议（描述）；
	 */
	public String AuditSuggestion;
	/**
	 * 审计建议分类名称（分现场、巡查 ）
	 */
	public String AuditSuggestionTypeName;
	
	/**
	 * string	审计发现证据描述；
	 */
	public String Deliverables;
	/**
	 * string	审计人姓名；
	 */
	public String AuditUserName;
	
	
	/**
	 * 单号
	 */
	public String AuditObjectDepartmentName;
	
	/**
	 * string	审计问题纠正方计划完成时间（yyyy-MM-dd ）；
	 */
	public String CorrectionPlanDate;
	
	/**
	 * string	备注（创建方案意见）；
	 */
	public String CreateAuditRemark;
	/**
	 * string	被审计部门意见；
	 */
	public String AuditedBodyOpinion;
	
	/**
	 * string	整改责任人（01002010岗位人员）；
	 */
	public String CorrectionUserName;
	
	/**
	 * long	整改责任人ID；
	 */
	public long CorrectionUserID;

	/**
	 * 附件ID
	 */
	public long AuditProblemFileID;
	
	/**
	 * 整改完成凭证附件ID
	 */
	public long CorrectionFinishFileID;
	
	
	/**
	 * 审计状态ID
	 */
	public int AuditStatus;
	
	/**
	 * 审计状态名称
	 */
	public String AuditStatusName;
	
	/**
	 * 主管领导用户ID
	 */
	public long AuditLeaderUserID ;
	/**
	 * 审计人用户ID
	 */
	public long AuditUserID;


	/**
	 * 延期原因
	 */
	public String DelayReason;
	
	/**
	 * Evaluate1ApprovalRemark	一级评价；
	 */
	public String Evaluate1ApprovalRemark;
	
	/**
	 * Evaluate2ApprovalRemark	二级评价；
	 */
	public String Evaluate2ApprovalRemark;
	
	/**
	 * 是否整改合格(是/否)；
	 */
	public int IsPass;
	
	/**
	 * 整改完成凭证描述；
	 */
	public String CorrectionFinishDelivery;
	
	
	/**
	 * 整改反馈备注；
	 */
	public String CorrectionFinishRemark;
}
