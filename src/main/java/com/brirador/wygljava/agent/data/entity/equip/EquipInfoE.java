/*
 * Serializable equipment record that bundles identity, class path, location, electrical ratings,
 * dates, the service company and contacts in one object. Three child lists give the equipment's
 * maintenance plans, inspection plans and fault records, so one object can carry its full history.
 * RunningState is the only field marked NoSqlField, and its own comment says it is not a native
 * equipment attribute. toString writes out every field, including the nested lists.
 */
package com.brirador.wygljava.agent.data.entity.equip;

import com.brirador.delegate.bean.annotation.NoSqlField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 设备实体，用来获取设备列表
 */
public class EquipInfoE implements Serializable {
    public long ID;
    /**
     * A String code, separate from the numeric ID; InspectPlanE and MaintainPlanE hold EquipID as
     * a long, so values must be converted when matching across these classes.
     */
    public String EquipID;
    public String EquipName;
    public String StatusName;
    /**
     * Held as a String here, but InspectPlanE declares ClassID as a long.
     */
    public String ClassID;//设备树ID
    public String ClassName;
    public String AncestorName;  //完整的上下级路径
    public String IncumbentName;
    public String HouseName;
    /**
     * An int here, while MaintainPlanE declares HouseID as a long.
     */
    public int HouseID;
    public String Location;
    public long IncumbentID;
    public String Specifications;
    public String Depict;
    public String MadeCompany;
    public String AnnualDate;
    public String QualityDate;
    public String MaintainCycle;
    public String SpecifiedVoltage;
    public String SpecifiedCurrent;
    public String Frequency;
    public String Power;
    public String Runtime;
    public String TotalPower;
    public String DoupCompanyName;
    public long DoupCompanyID;
    public String DoupAmount;
    public String DoupBeginDate;
    public String DoupEndDate;
    public String LinkName;
    public String LinkTel;

    /**
     * None of the three lists is initialised, so each stays null until assigned and callers must
     * check before iterating; toString accepts null and prints "null".
     */
    public ArrayList<MaintainPlanE> MaintainList;
    public ArrayList<InspectPlanE> InspectList;
    public ArrayList<MaintainFaultE> MaintainFaultList;

    /**
     * The NoSqlField annotation applies only to RunningState, the field declared right below it.
     */
    @NoSqlField
    public int RunningState;  //运行状态，非设备原生属性

    /**
     * The nested lists print through their elements' own toString; MaintainFaultE does not
     * override it, so fault entries appear in Object's default class-name-and-hash form.
     */
    @Override
    public String toString() {
        return "EquipInfoE{" +
                "ID=" + ID +
                ", EquipID='" + EquipID + '\'' +
                ", EquipName='" + EquipName + '\'' +
                ", StatusName='" + StatusName + '\'' +
                ", ClassID='" + ClassID + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", AncestorName='" + AncestorName + '\'' +
                ", IncumbentName='" + IncumbentName + '\'' +
                ", HouseName='" + HouseName + '\'' +
                ", HouseID=" + HouseID +
                ", Location='" + Location + '\'' +
                ", IncumbentID=" + IncumbentID +
                ", Specifications='" + Specifications + '\'' +
                ", Depict='" + Depict + '\'' +
                ", MadeCompany='" + MadeCompany + '\'' +
                ", AnnualDate='" + AnnualDate + '\'' +
                ", QualityDate='" + QualityDate + '\'' +
                ", MaintainCycle='" + MaintainCycle + '\'' +
                ", SpecifiedVoltage='" + SpecifiedVoltage + '\'' +
                ", SpecifiedCurrent='" + SpecifiedCurrent + '\'' +
                ", Frequency='" + Frequency + '\'' +
                ", Power='" + Power + '\'' +
                ", Runtime='" + Runtime + '\'' +
                ", TotalPower='" + TotalPower + '\'' +
                ", DoupCompanyName='" + DoupCompanyName + '\'' +
                ", DoupCompanyID=" + DoupCompanyID +
                ", DoupAmount='" + DoupAmount + '\'' +
                ", DoupBeginDate='" + DoupBeginDate + '\'' +
                ", DoupEndDate='" + DoupEndDate + '\'' +
                ", LinkName='" + LinkName + '\'' +
                ", LinkTel='" + LinkTel + '\'' +
                ", MaintainList=" + MaintainList +
                ", InspectList=" + InspectList +
                ", MaintainFaultList=" + MaintainFaultList +
                ", RunningState=" + RunningState +
                '}';
    }
}
