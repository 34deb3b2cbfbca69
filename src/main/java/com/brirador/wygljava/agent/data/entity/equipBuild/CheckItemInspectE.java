package com.brirador.wygljava.agent.data.entity.equipBuild;

/**
 * 设备巡检具体内容
 * 
 */
public class CheckItemInspectE {
	public long ID; // 主键ID
	public long InspectPlanID; // 巡检计划ID
	public long CheckItemID; // 巡检项编号
	/**
	 * Kept alongside ItemValue: ItemValue is a float with 0 as default, so only ItemResult tells
	 * normal from abnormal.
	 */
	public short ItemResult; // 巡检结果，1：正常；2：异常
	public float ItemValue; // 巡检值
	/**
	 * When the value is textual, ItemValue stays at its float default and this field carries the
	 * reading.
	 */
	public String ItemStrValue; // 巡检值（如果巡检值是字符串，此值必填）
	public String MaxValue; // 最大值
	public String MinValue; // 最小值
	public long ServicesID; // 任务ID
	public long BuildID; // 设备ID
	public short IsReport; // 是否报事0：否；1：是
	public long FileID; // 巡检图片ID
	public String OpDate; // 巡检时间
	public long OpUserID; // 巡检人ID
	
	public short IsUpLoad;//是否上传:1(是)，2(否)
	public short RecheckStatus;//复核状态（0：未复核，1：已复核）
	
	
	public String BuildCode;//设备编号
	public String BuildName;//设备名称
	public long ClientID;//客户ID
	public String ItemContent;//巡检描述
	public String ItemName;//巡检子项
	public String ItemRemark;//巡检明细
	public String Location;//设备位置
	public long PrecinctID;//小区ID
	public String PrecinctName;//小区
	
	public long RecheckFileID;//复核文件
	public String RecheckDate;//复核时间
	public String RecheckRemark;//复核内容
	public long RecheckUserID;//复核人ID
	public String OpUserName;//巡检人名称
	public String ValueUnit;//巡检值单位
	public String ImageUrl;//图片
	public short InputType;//录入方式0：手动输入；1：语音识别
	
	
	/**
	 * Inner (non-static) class, so an instance can only be created through an enclosing
	 * CheckItemInspectE; IsReport here is int while the outer field is short.
	 */
	public class CheckItemInspectE_IsReprot{
		public long ID;
		public long ServicesID;
		public int IsReport;
	}
}
