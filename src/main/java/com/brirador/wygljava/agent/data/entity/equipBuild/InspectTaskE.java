package com.brirador.wygljava.agent.data.entity.equipBuild;

/**
 * 巡检任务
 * 
 */
public class InspectTaskE {
	public long ID; // 主键ID
	public String TaskName;// 任务名称
	public String TaskNo;//任务单号
	public long PrecinctID; // 小区编号
	public String InspectStartDate; // 巡检开始日期
	public String InspectEndDate; // 巡检结束日期
	/**
	 * Same 1 to 4 codes as InspectPlanE.PlanStatus.
	 */
	public short InspectStatus; // 巡检状态，1：未巡检；2：巡检中；3：异常；4：已完成
	public long TaskUserID; // 执行人
	public String TaskUserName;//执行人
	public String  TaskDate;//巡检日期
	/**
	 * Upload and send flags use 0 and 1, unlike the 1 and 2 of CheckItemInspectE.
	 */
	public short IsUpload;//是否上传，0：未上传；1：已上传
	public short IsSend;//是否下发，0：未下发；1：已下发
	public String PrecinctName;//小区名称
	public int CycleCount;//巡检周期数
	/**
	 * Counts of buildings and finished ones; no check keeps CompCount at or below BuildCount.
	 */
	public int BuildCount;//巡检项数
	public int CompCount;//完成数量
	public int CycleTypeID;//巡检周期分类ID
	public String CycleName;//巡检周期分类Name
	public long FirstUserID;//初审人ID
	public long SecondUserID;//复审人ID
	public String BeginHour;//开始时间
	public String EndHour;//结束时间
	public int CycleValue;//巡检周期
	
}
