package com.brirador.wygljava.agent.data.entity.service;

/**
 * 服务延期的申请
 *
 */
public class ServiceDelayDaysE {
	//申请实体
	public long ID;
	//派单人员ID
	public long ServicesID;
	//操作时间
	public String OperationDate;
	//操作人员
	public String  DelayUserName;
	//延期天数
	public int DelayDays;
	//延期原因
	public String DelayReason;

}
