/*
 * Holds one renovation inspection plan for a house: cycle, operator, time span, status, and the
 * list of check items.
 */
package com.brirador.wygljava.agent.data.entity.fitmentInspect;

import java.util.ArrayList;

/**
 * 装修查验单DB
 * 
 * 
 */
public class FitmentInspectE {
	/**
	 * ID and OpUserID are int, while HouseID is long.
	 */
	public int ID;
	
	public int CycleTypeID;
	public String CycleTypeName;

	public int OpUserID;
	public String OpUserName;
	public String OpStartTime;
	public String OpEndTime;
	public int PlanStatus;//计划状态ID
	public String PlanStatusName;//计划状态
	public int IsUpload;
	public int IsAuto;

	public int NextStepFlag;// 控制方式（1：町单完成查验后紧接下一处进行查验；2：町单完成查验后，稍后进行）
	public long HouseID;
	public String HouseName;
	public String CycErrSpanName;
	/**
	 * ItemNames joins several names with commas, so split it to get the individual items.
	 */
	public String ItemNames; // 巡检项名称，可能多项，用逗号隔开
	public String ResPrecinctIDs;
	
	/**
	 * ItemList is null until assigned.
	 */
	public ArrayList<FitmentInspectItemE> ItemList;
}
