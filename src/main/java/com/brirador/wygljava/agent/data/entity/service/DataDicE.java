package com.brirador.wygljava.agent.data.entity.service;

/**
 * 数据字典项
 */
public class DataDicE {
	//参数值
	public String ParamValue;
	//参数值名称
	public String ParamValueName;
	//参数标志
	public String ParamFlag;
	//参数标志名称
	public String ParamFlagName;
	//参数类型ID
	public String ParamTypeID;
	//排序号
	public int OrderID;
}
