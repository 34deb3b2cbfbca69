/*
 * Holds an enterprise's numeric ID and its name as two public fields.
 */
package com.brirador.wygljava.agent.data.entity.userInfo;

public class EnterpriseE
{

	/**
	 * EnterpriseID : 基本信息表中企业表里面的EnterpriseId EnterpriseName :
	 * 基本信息表中企业表里面的EnterpriseName
	 */
	public long EnterpriseId;
	public String EnterpriseName;

}
