/*
 * Carries the rectification check for one audit record: whether it passed, the completion evidence
 * text, a feedback remark and the temp-or-submit flag.
 */
package com.brirador.wygljava.agent.data.entity.audit;

public class AuditActionCommentE {
	/**
	* 主键
	*/
	public long ID;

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
	/**
	 * 暂存/提交标记
	 */
	public int IsTemp;
}
