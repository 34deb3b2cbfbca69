/*
 * Describes one scheduled inspection of a piece of equipment: the task and cycle it belongs to,
 * its progress and status codes, the allowed timing deviation, who ran it and when, and display
 * names for the UI. toString lists every field.
 */
package com.brirador.wygljava.agent.data.entity.equipBuild;

import java.io.Serializable;

/**
 * 巡检计划
 * 
 */
public class InspectPlanE implements Serializable {
	public long ID; // 主键ID
	public long BuildID; // 设备编号
	public long ScheduleID; // 设备巡检周期
	public long TaskID; // 任务编号

	/**
	 * Seconds mixes a duration with sentinels: 0 means not yet inspected and -1 means timed out,
	 * so only positive values are real elapsed seconds.
	 */
	public int Seconds; // 巡检时长（秒）0：未巡检；-1：巡检超时
	
	/**
	 * PlanStatus is a separate code from BuildStatus. PlanStatus tracks the plan's progress (1 to
	 * 4), while BuildStatus records the equipment's condition (200 or 300).
	 */
	public short PlanStatus; // 状态，1：未巡检；2：巡检中；3：异常；4：已完成
	public short BuildStatus; // 巡检状态，200：正常，300：故障
	/**
	 * CompleteCount is read against CheckItemCount. For example, 3 done of 5 items leaves 2
	 * outstanding, and equal counts mean every check item is done.
	 */
	public int CompleteCount; // 已完成数量
	public int CheckItemCount; // 总巡检项目数量
	public String CycErrBeginDate;//巡检周期偏差开始时间
	public String CycErrEndDate;//巡检周期偏差结束时间
	public long OpUserID; // 最后一次更新操作用户
	public String OpStartTime;//巡检开始时间
	public String OpEndTime;//巡检结束时间
	public long ClassID;//设备类型
	public String BuildName;//设备名称
	public String BuildCode;//设备编号
	public String ImageUrl;//图片
	public String Location ;//位置
	public short IsUpload;//是否上传1：是；0：否
	public int PlanIndex;//顺序标签
	public String PlanDate;//计划日期
	public String PlanStatusName;//巡检状态名称
	public int CycleTypeID;//巡检周期分类
	public String CycleTypeName;//巡检周期分类
	public String OpUserName;//巡检人名称
	public String OperationType;//巡检操作方式
	public String DeviationBegin;//执行巡检允许误差开始时间
	public String DeviationEnd;//执行巡检允许误差结束时间
	/**
	 * Interval gives the tolerance in minutes, and DeviationBegin and DeviationEnd give the
	 * corresponding window bounds as text.
	 */
	public int  Interval  ;//允许误差值（分钟）
	
	public long ParentID;//父设备ID
	
	public int CycleCount;
	public int CycleValue;
	public String CycleName;

	@Override
	public String toString() {
		// Strings are quoted with a single-quote character and numbers are printed bare. For
		// example, a null BuildName appears as BuildName='null'.
		return "InspectPlanE{" +
				"ID=" + ID +
				", BuildID=" + BuildID +
				", ScheduleID=" + ScheduleID +
				", TaskID=" + TaskID +
				", Seconds=" + Seconds +
				", PlanStatus=" + PlanStatus +
				", BuildStatus=" + BuildStatus +
				", CompleteCount=" + CompleteCount +
				", CheckItemCount=" + CheckItemCount +
				", CycErrBeginDate='" + CycErrBeginDate + '\'' +
				", CycErrEndDate='" + CycErrEndDate + '\'' +
				", OpUserID=" + OpUserID +
				", OpStartTime='" + OpStartTime + '\'' +
				", OpEndTime='" + OpEndTime + '\'' +
				", ClassID=" + ClassID +
				", BuildName='" + BuildName + '\'' +
				", BuildCode='" + BuildCode + '\'' +
				", ImageUrl='" + ImageUrl + '\'' +
				", Location='" + Location + '\'' +
				", IsUpload=" + IsUpload +
				", PlanIndex=" + PlanIndex +
				", PlanDate='" + PlanDate + '\'' +
				", PlanStatusName='" + PlanStatusName + '\'' +
				", CycleTypeID=" + CycleTypeID +
				", CycleTypeName='" + CycleTypeName + '\'' +
				", OpUserName='" + OpUserName + '\'' +
				", OperationType='" + OperationType + '\'' +
				", DeviationBegin='" + DeviationBegin + '\'' +
				", DeviationEnd='" + DeviationEnd + '\'' +
				", Interval=" + Interval +
				", ParentID=" + ParentID +
				", CycleCount=" + CycleCount +
				", CycleValue=" + CycleValue +
				", CycleName='" + CycleName + '\'' +
				'}';
	}
}
