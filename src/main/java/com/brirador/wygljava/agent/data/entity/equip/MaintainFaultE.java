/*
 * Serializable maintenance or fault history entry, listed per equipment through
 * EquipInfoE.MaintainFaultList, with dates, user name, type, content, company and a float cost.
 */
package com.brirador.wygljava.agent.data.entity.equip;

import java.io.Serializable;

public class MaintainFaultE implements Serializable {
	public String FaultDate;
	public String CompletedDate;
	public String FaultUserName;
	public String maintainTypeName;  //维保类型
	public String FaultContent;  //维保内容, 故障内容,
	public String MaintainCompanyName;  //维保单位
	public float MaintainAmount;  //维保费用
}
