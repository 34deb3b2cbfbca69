/*
 * Holds a delay request for one audit record: the extra days, the reason and the temp-or-submit
 * flag.
 */
package com.brirador.wygljava.agent.data.entity.audit;

public class AuditActionDelayE {
	/**
	* 主键
	*/
	public long ID;

	/**
	 * 延期天数
	 */
	public int DelayDays;
	
	/**
	 * 延期原因；
	 */
	public String DelayReason;
	
	/**
	 * 暂存/提交标记
	 */
	public int IsTemp;
}
