package com.brirador.wygljava.agent.data.entity.audit;

/**
 * Input for creating or editing an audit; users and codes are sent as IDs, unlike
 * AuditDetailBaseInfoE, which carries display names.
 */
public class AuditAddE {
	/**
	* 主键
	*/
	public long ID;
	
	/**
	 * int	审计类型（类别：一审、二审三审）；
	 */
	public int AuditKind;
	/**
	 * string	文档编号；
	 */
	public String DocNumber;
	/**
	 * string	审计项目；	
	 */
	public String AuditItem;
	/**
	 * long	审计主管领导ID；
	 */
	public long AuditLeaderUserID;
	/**
	 * string	审计问题（描述）；
	 */
	public String AuditProblem;
	/**
	 * int	问题严重等级（一般、严重、重大、特别严重）；
	 */
	public int ProblemLevel;
	/**
	 *  int	建议措施类型（纠正、预防、改进）
	 */
	public int MeasureType;
	/**
	 * string	审计建议（描述）；
	 */
	public String AuditSuggestion;
	/**
	 *  int	审计建议分类（分现场、巡查 ）
	 */
	public int AuditSuggestionType;
	/**
	 * string	审计发现证据描述；
	 */
	public String Deliverables;
	/**
	 * long	审计人ID；
	 */
	public long AuditUserID;
	/**
	 * string	创建审计时间（yyyy-MM-dd）；
	 */
	public String CreateAuditDate;
	/**
	 * string	审计问题纠正方计划完成时间（yyyy-MM-dd ）；
	 */
	public String CorrectionPlanDate;
    /**
     * long	纠正责任人ID；
     */
    public long CorrectionUserID;
    /**
     * 单号（审计主表ID）
     */
    public String AuditObjectDepartmentID;
    /**
     * string 纠正责任人
     */
    public String CorrectionUserIDs;
    /**
     * string 纠正责任人中文显示（方便本地做展示用）
     */
    public String CorrectionUserNames;
    
}
