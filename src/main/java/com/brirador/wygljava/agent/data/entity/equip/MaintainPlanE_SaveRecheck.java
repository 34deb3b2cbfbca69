package com.brirador.wygljava.agent.data.entity.equip;

import java.io.Serializable;

/**
 * 维保复核
 */
public class MaintainPlanE_SaveRecheck implements Serializable {
	//维保计划ID
	public long ID;
	/**
	 * ReCheckStatus is a String here but an int in MaintainPlanE.
	 */
	public String ReCheckStatus;  //0：待复核， 1：已复核
	public String Remark; //描述
	/**
	 * IsReCheckPass is a short here but an int in MaintainPlanE.
	 */
	public short IsReCheckPass;   //0不通过，1 通过
	public long ReCheckFileID;   //复核文件ID
	public String MonitorContent; //监督内容
	public long MonitorUserID;  //监督人ID
	public String MonitorUserName;//监督人姓名
	public String MonitorDate;    //监督时间
}
