package com.brirador.wygljava.agent.data.entity.service;

/**
 * 服务微信
 *
 */
public class ServiceWXE {
	//ServiceID
	public long ServiceID;
	//满意度
	public int Satisfaction;
	//信息
	public String CustomerIdea;
	//时间
	public String EvaluationTime;

}
