package com.brirador.wygljava.agent.data.entity.service;

/**
 * 服务类型
 *
 */
public class ServiceTypeE {
	//服务类型Code
	public long ServiceTypeID;
	//服务类型Name
	public String ServiceTypeName;
	//是否底层
	public int IsLeaf;
	//父节点ID
	public long FatherID;
	//同意时效（小时）
	public int ConsentDay;
	//层级
	public int LayerID;
}
