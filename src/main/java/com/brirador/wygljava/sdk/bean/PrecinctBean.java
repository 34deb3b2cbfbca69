/*
 * Serializable holder for one precinct record, with public fields and no behaviour besides
 * toString. Its fields are set and read directly: integer fields stay 0 and string fields stay
 * null until assigned.
 */
package com.brirador.wygljava.sdk.bean;

import java.io.Serializable;

public class PrecinctBean implements Serializable {

    public int ID;
    public String ResKind;
    public String ResID;
    public String ResName;
    public int OrderID;
    public String ResComment;
    public String ResIcon;
    public int ParentID;
    public String AncestorID;
    public String OrderStr;
    public String HouseName;
    public String DepartmentID;
    public int Level;

    public String pinyin;
    public String py;

    public String PeriodsName;
    public int IsHandOver;
    public String Owner;
    public String DepartmentName;
    public int CustomerID;
    public int CompanyID;
    public String CompanyName;
    public int IsDisabled;
    public String RoomStatusName;
    public int SubDBConfigID;
    public String CityName;
    public String CityCode;

    @Override
    public String toString() {
        // Prints every field in declaration order; string values are wrapped in single quotes, so
        // a null string prints as 'null' inside quotes, while ints print bare.
        return "PrecinctBean{" +
                "ID=" + ID +
                ", ResKind='" + ResKind + '\'' +
                ", ResID='" + ResID + '\'' +
                ", ResName='" + ResName + '\'' +
                ", OrderID=" + OrderID +
                ", ResComment='" + ResComment + '\'' +
                ", ResIcon='" + ResIcon + '\'' +
                ", ParentID=" + ParentID +
                ", AncestorID='" + AncestorID + '\'' +
                ", OrderStr='" + OrderStr + '\'' +
                ", HouseName='" + HouseName + '\'' +
                ", DepartmentID='" + DepartmentID + '\'' +
                ", Level=" + Level +
                ", pinyin='" + pinyin + '\'' +
                ", py='" + py + '\'' +
                ", PeriodsName='" + PeriodsName + '\'' +
                ", IsHandOver=" + IsHandOver +
                ", Owner='" + Owner + '\'' +
                ", DepartmentName='" + DepartmentName + '\'' +
                ", CustomerID=" + CustomerID +
                ", CompanyID=" + CompanyID +
                ", CompanyName='" + CompanyName + '\'' +
                ", IsDisabled=" + IsDisabled +
                ", RoomStatusName='" + RoomStatusName + '\'' +
                ", SubDBConfigID=" + SubDBConfigID +
                ", CityName='" + CityName + '\'' +
                ", CityCode='" + CityCode + '\'' +
                '}';
    }
}
