/*
 * One row of a renovation inspection progress list, giving the date, stages, status and inspector.
 */
package com.brirador.wygljava.agent.data.entity.fitmentInspect;

/**
 * 装修查验进度列表
 */
public class FitmentInspectProgressE {
	// 主键内码
	public int ID;

	// 计划日期
	public String PlanDate;

	// 阶段
	public String ItemNames; // 查验项名称，可能多项，用逗号隔开

	// 状态名称
	public String PlanStatusName;
	public int PlanStatus;

	// 查验人
	public int OpUserID;

	public String OpUserName;
	public int OpUserPhotoID; // 查验人头像ID
	public String OpStartTime;
	public String OpEndTime;
}
