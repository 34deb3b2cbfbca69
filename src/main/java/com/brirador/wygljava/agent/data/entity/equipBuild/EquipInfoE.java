/*
 * Holds one piece of equipment's descriptive, location and maintenance-contract data as plain
 * public fields, together with its maintenance plans, inspection plans and fault records. It is
 * Serializable, and toString renders every field in declaration order. Nothing here validates or
 * derives values; callers fill and read the fields directly.
 */
package com.brirador.wygljava.agent.data.entity.equipBuild;

import com.brirador.delegate.bean.annotation.NoSqlField;
import com.brirador.wygljava.agent.data.entity.equip.MaintainFaultE;

import java.io.Serializable;
import java.util.ArrayList;

public class EquipInfoE implements Serializable{

	public long ID;
	/**
	 * BuildID is a String here, while InspectPlanE and MaintainPlanE keep their BuildID as a long,
	 * so values must be converted when matching these records.
	 */
	public String BuildID;// 设备ID
	public String BuildName;// 设备名称
	public String StatusName;// 设备状态
	public String ClassID;//设备项ID
	public String ClassName;// 维保类型
	public String AncestorName;//设备层级关系
	public String IncumbentName;// 上级名称
	public String HouseName;//所属房屋名称
	/**
	 * HouseID is an int here but a long in MaintainPlanE, so a house ID above Integer.MAX_VALUE
	 * cannot be stored in this field.
	 */
	public int HouseID;//所属房屋ID

	public String Location;// 位置

	public long IncumbentID;// 设备树（设备上级）
	public String Specifications;// 型号规格
	public String Depict;// 描述
	public String MadeCompany;// 生产厂家
	public String AnnualDate;// 设备使用年限
	public String QualityDate;// 质保日期
	public String MaintainCycle;// 维保周期
	public String SpecifiedVoltage;// 额定电压
	public String SpecifiedCurrent;// 额定电流
	public String Frequency;// 频率
	public String Power;// 功率
	public String Runtime;// 运行时间
	public String TotalPower;// 总功率
	public String DoupCompanyName;// 维保公司名称
	public long DoupCompanyID;// 维保公司ID
	public String DoupAmount;// 维保费用
	public String DoupBeginDate;// 维保开始日期
	public String DoupEndDate;// 维保结束日期
	public String LinkName;// 维保联系人
	public String LinkTel;// 维保联系电话

	/**
	 * None of the three lists is initialized, so each stays null until a caller assigns it;
	 * toString then prints the word null for it.
	 */
	public ArrayList<MaintainPlanE> MaintainList;// 维保列表
	public ArrayList<InspectPlanE> InspectList;// 巡检计划
	public ArrayList<MaintainFaultE> MaintainFaultList;// 故障记录
	/**
	 * RunningState is the only field marked with NoSqlField, and it has no description of its
	 * values.
	 */
	@NoSqlField
	public int RunningState;

	@Override
	public String toString() {
		// Text fields are wrapped in single quotes and numbers are not, so ID=5 with a null
		// BuildName prints as EquipInfoE{ID=5, BuildID='…', BuildName='null', …}. List elements
		// print through their own toString: InspectPlanE overrides it, while MaintainPlanE does
		// not and prints Object's default text.
		return "EquipInfoE{ID=" + ID + ", BuildID='" + BuildID + "', BuildName='" + BuildName + "', StatusName='"
				+ StatusName + "', ClassID='" + ClassID + "', ClassName='" + ClassName + "', AncestorName='" + AncestorName
				+ "', IncumbentName='" + IncumbentName + "', HouseName='" + HouseName+ "', HouseID=" + HouseID+ ", Location='" + Location
				+ "', IncumbentID=" + IncumbentID + ", Specifications='" + Specifications + "', Depict='" + Depict
				+ "', MadeCompany='" + MadeCompany + "', AnnualDate='" + AnnualDate + "', QualityDate='" + QualityDate
				+ "', MaintainCycle='" + MaintainCycle + "', SpecifiedVoltage='" + SpecifiedVoltage
				+ "', SpecifiedCurrent='" + SpecifiedCurrent + "', Frequency='" + Frequency + "', Power='" + Power
				+ "', Runtime='" + Runtime + "', TotalPower='" + TotalPower + "', DoupCompanyName='" + DoupCompanyName
				+ "', DoupCompanyID=" + DoupCompanyID + ", DoupAmount='" + DoupAmount + "', DoupBeginDate='"
				+ DoupBeginDate + "', DoupEndDate='" + DoupEndDate + "', LinkName='" + LinkName + "', LinkTel='" + LinkTel
				+ "', MaintainList=" + MaintainList + ", InspectList=" + InspectList + ", MaintainFaultList="
				+ MaintainFaultList + ", RunningState=" + RunningState + "}";
	}
}
