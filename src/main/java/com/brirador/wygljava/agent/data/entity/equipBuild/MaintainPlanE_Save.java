/*
 * Carries the fields of a maintenance plan that are written back when work is reported: who did
 * it, when, how long, the outcome, and the items and materials used.
 */
package com.brirador.wygljava.agent.data.entity.equipBuild;

import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanItemE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanMaterialE;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 设备维保实体_保存
 * 
 */
public class MaintainPlanE_Save implements Serializable {
	public long ID;// 主键ID
	public long MaintainUserID;// 维保人
	public String MaintainUserName;// 维保人名称
	public String CompletedDate;// 完成时间
	public String Remark;// 备注

	/**
	 * Status holds a numeric code as text, for example "4" for under review, so compare it as a
	 * string.
	 */
	public String Status;// 状态，1：未维保；2：维保中；3：异常；4：复核中；5：复核失败；6：已复核
	
	public String FinishStatus; // 维保计划是否按时完成
	public String UnusualFinishReason;// 未按时完成时没有按时完成的原因说明
	public String MaintainContent; // 维保内容
	/**
	 * ManHour is a double kept to 0.1 hour, for example 1.5 for ninety minutes.
	 */
	public double ManHour; // 维保人工工时，精确到0.1小时
	
	
	public short BuildStatus;
	
	/**
	 * ItemList and MaterialList are not initialized and stay null until assigned.
	 */
	public ArrayList<MaintainPlanItemE> ItemList;//维保项
	
	public ArrayList<MaintainPlanMaterialE> MaterialList;//维保材料
}
