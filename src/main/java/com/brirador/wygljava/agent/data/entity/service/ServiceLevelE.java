package com.brirador.wygljava.agent.data.entity.service;

/**
 * 服务等级
 *
 */
public class ServiceLevelE {
	//服务等级ID
	public int LevelID;
	//同意时效（小时）
	public int ConsentDay;
	//等级名称
	public String LevelName;
}
