package com.brirador.wygljava.agent.data.entity.audit;

/**
 * Query for the audit list; PageIndex and PageSize page the results.
 */
public class AuditListReqE {
	/**
	* 用户ID(不传)
	*/
	public long UserID;
	
	/**
	 * int	查询菜单类型（1待办、2已办、3我的）；
	 */
	public int MenuKind;
	
	/**
	 * string	关键字(搜索文档编号或者审计问题)；
	 */
	public String Keyword;
	
	/**
	 * int	审计类型（类别：一审、二审三审）；
	 */
	public int AuditKind;
	
	/**
     * 建议措施类型（纠正、预防、改进）
     */
    public int MeasureType;
	
	/**
     * 审计建议分类（分现场、巡查 ）
     */
    public int AuditSuggestionType;
    
    /**
     * string	被审计部门编号；
     */
    public String AuditObjectDepartmentID;
    
    /**
     * string	被审计部门名称；
     */
    public String AuditObjectDepartmentName;
    
    /**
     * string	整改完成计划日期（yyyy-MM-dd）；
     */
    public String PlanDateBegin;
    
    /**
     * string	整改完成计划日期（yyyy-MM-dd）；
     */
    public String PlanDateEnd;
    
    
    /**
     * int	问题严重等级（一般、严重、重大、特别严重）；
     */
    public int ProblemLevel;

	/**
	 * int	页数
	 */
    public int PageIndex;

	/**
	 * int	每页条数
	 */
	public int PageSize;
	
}
