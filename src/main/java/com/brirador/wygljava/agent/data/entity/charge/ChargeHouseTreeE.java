/*
 * One node of a house resource tree, holding its identity, display, status and ordering data and a
 * list of child nodes of the same type, so a whole tree hangs from its root. lsChild is not
 * initialized here and stays null until it is assigned.
 */
package com.brirador.wygljava.agent.data.entity.charge;

import java.util.List;

public class ChargeHouseTreeE {
	
	public String AncestorID;
	public String DepartmentID;
	public String DepartmentName;
	public long ID;
	public String py;
	public int Level;
	public long OrderID;
	public long ParentID;
	public String pinyin;
	public String HelpInput;	//tag赋值
	public String OrderStr;
	public String ResID;
	public String ResName;
	public String ResKind;
	public String ResIcon;
	public int SubDBConfigID;
	public String ResComment;//如果是楼栋的话,这里是楼栋顺序
	
	public int IsDisabled;	//	判断是否停用，0 或者 1（1为停用）
	public int IsHandOver;	//	0 或 1 （1 表示签收！ 0，未签收）
	
	public String HouseName;	//	房屋名称
	public String RoomStatus;	//	 房屋状态，房屋签收时才有此字段
	public String RoomStatusName;	//	 房屋状态，房屋签收时才有此字段
	public String Owner;	//	业主姓名，房屋签收时才有此字段
	public String OwnerMobilePhone;	//	业主手机号，房屋签收时才有此字段
	public String PeriodsName;	//	期数名称
	
	public List<ChargeHouseTreeE> lsChild;	//	子节点列表
}
