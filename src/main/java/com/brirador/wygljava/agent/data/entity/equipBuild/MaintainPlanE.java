package com.brirador.wygljava.agent.data.entity.equipBuild;

import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanItemE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanMaterialE;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 设备维保实体
 * 
 */
public class MaintainPlanE implements Serializable {
	public long ID;// 主键ID
	public long ServiceID;// 任务编号
	public String PlanName;// 计划名称
	public String BeginDate;// 计划开始时间
	public long MonitorUserID;// 监控人
	public String MonitorUserName;// 监控人名称
	public String MonitorDate;// 监控时间
	public String MonitorContent;// 监控内容
	public long ChargeUserID;// 负责人ID
	public String ChargeUserName;// 负责人
	public long BuildID;// 设备ID
	public String BuildName;// 设备名称
	public String BuildCode;//设备编号
	public String Location;// 位置
	public String AncestorName;//设备层级关系

	public String TypeName;// 维保类型
	
	public String HouseName;//房屋名称
	public long HouseID;//房屋ID
	
	public String CycClassName;// 维保周期分类
	
	public String ClassCycName;// 维保周期名称
	
	public String ClassCycValue;// 维保周期数值
	
	public short BuildStatus;// 设备状态，200：正常；300：故障
	public long MaintainUserID;// 维保人
	public String MaintainUserName;// 维保人名称
	public String CompletedDate;// 完成时间
	public String CheckerName;// 复核人
	public long FileID;// 附件ID
	public String Remark;// 备注
	public short IsUpload;// 是否已上传，0：未上传；1：已上传

	/**
	 * Status is a String holding numeric codes, while ReCheckStatus and IsReCheckPass below are
	 * ints with different meanings.
	 */
	public String Status;// 状态，1：未维保；2：维保中；3：异常；4：复核中；5：复核失败；6：已复核

	/**
	 * 0 means not started, so a new plan reads as not yet reviewed rather than failed.
	 */
	public int IsReCheckPass;// 复核是否通过0-未开始、1-通过、2-不通过

	public String FinishStatus; // 维保计划是否按时完成
	public String UnusualFinishReason;// 未按时完成时没有按时完成的原因说明
	public String MaintainContent; // 维保内容
	/**
	 * A double, so values such as 1.5 are kept as given; rounding to 0.1 is not done here.
	 */
	public double ManHour; // 维保人工工时，精确到0.1小时
	public String Comment; // 维保措施/附加说明
	public String StatusName; // 维保测试状态名称

	public int FileCount; // 维保测试文件数量
	/**
	 * Here 0 means submitted for review, not "not reviewed"; do not confuse it with IsReCheckPass.
	 */
	public int ReCheckStatus; // 复核状态： 0-提交复核、1-复核通过、2-复核不通过
	public int ReCheckFileCount; // 复核测试文件数量
	public long ReCheckFileID; // 复核测试文件ID
	
	public ArrayList<MaintainPlanItemE> ItemList;//维保项
	
	public ArrayList<MaintainPlanMaterialE> MaterialList;//维保材料
}
