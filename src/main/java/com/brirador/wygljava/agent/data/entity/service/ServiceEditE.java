package com.brirador.wygljava.agent.data.entity.service;

import java.io.Serializable;

/**
 * 编辑的
 *
 */
public class ServiceEditE implements Serializable {
	//流程ID
	public long BusinessID;
	//服务类型ID
	public long ServiceTypeID;
	//服务类型Name
	public String ServiceTypeName;
	//服务主题
	public String Content;
	//服务关联编码
	public String StyleID;
	//服务来源ID
	public int Site;
	//收费类型
	public int IsChargePay;
}
