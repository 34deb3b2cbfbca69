/*
 * Marks one audit record's rectification as done, with the completion date string, the audited
 * party's opinion and the temp flag.
 */
package com.brirador.wygljava.agent.data.entity.audit;

public class AuditActionReviseDoneE {
	/**
	* 主键
	*/
	public long ID;
	
	/**
	 * string	反馈完成日期（yyyy-MM-dd )；
	 */
	public String CorrectionFinishDate;
	
	/**
	 * 被审计部门意见
	 */
	public String AuditedBodyOpinion;
	
	/**
	 * 暂存/提交标记
	 */
	public int IsTemp;
}
