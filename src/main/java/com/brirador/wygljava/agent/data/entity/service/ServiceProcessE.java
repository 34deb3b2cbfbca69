package com.brirador.wygljava.agent.data.entity.service;

import com.brirador.delegate.bean.annotation.NoSqlField;

/**
 * 服务流程
 *
 */
public class ServiceProcessE {
	//id
	public long ID;
	//服务ID
	public long ServiceID;
	//流程节点ID
	public long StepID;
	//流程节点名称
	public String StepName;
	//开始节点时间
	public String StartDate;
	//处理节点时间
	public String DealDate;
	//处理人ID
	public long UserID;
	//处理人名称
	public String UserName;
	//意见
	public String Advice;
	//图片id
	public String PhotoUrl;
	//意见
	@NoSqlField
	public String Description;

}
