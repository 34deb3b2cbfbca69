/*
 * Carries the result of one inspection back for saving: outcome, duration, operator, time span and
 * the per-item results.
 */
package com.brirador.wygljava.agent.data.entity.equipBuild;

import com.brirador.wygljava.agent.data.entity.equip.CheckItemInspectE_Save;

import java.util.ArrayList;

/**
 * 巡检计划
 * 
 */
public class InspectPlanE_Save {
	public long ID; // 主键ID
	public short BuildStatus; // 巡检状态，200：正常，300：故障
	public int Seconds; // 巡检时长（秒）0：未巡检；-1：巡检超时
	public long OpUserID; // 最后一次更新操作用户
	public String OpStartTime;//巡检开始时间
	public String OpEndTime;//巡检结束时间
	/**
	 * The list starts empty rather than null, so items can be added right after construction.
	 */
	public ArrayList<CheckItemInspectE_Save> lstCheck_Save = new ArrayList<>();//巡检内容

}
