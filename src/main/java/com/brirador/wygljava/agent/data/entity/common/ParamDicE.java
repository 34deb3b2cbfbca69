/*
 * Describes one parameter dictionary value, keyed by type flag and value ID, with its app
 * visibility, sort order and a list of HxPointQuery points.
 */
package com.brirador.wygljava.agent.data.entity.common;

import com.brirador.wygljava.agent.data.entity.quality.HxPointQuery;

import java.util.ArrayList;
import java.util.List;

public class ParamDicE {

	public int ID;
	public String ParamFlag;//参数类型编号{1：房屋类型}
	public String ParamFlagName;//参数类型名称{房屋类型}
	public long ParamValueID;//参数值ID
	public String ParamValue;//参数值编号
	public String ParamValueName;    //参数值名称
	public String ParamTypeID;        //同区域ID关联
	public int IsApp;                 //是否在APP显示{1:是，0:否}
	public int OrderID;               //排序
	/**
	 * Starts as an empty ArrayList, so callers can add points without a null check.
	 */
	public List<HxPointQuery> points = new ArrayList<>();
}
