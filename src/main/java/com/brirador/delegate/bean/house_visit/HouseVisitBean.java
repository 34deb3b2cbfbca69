/*
 * Holds one survey-visit summary row: owner and phone, customer and handover descriptions, room
 * name, who visited and when, the location and whether the survey is done. Every field except
 * SurveyObjectID is a String, the date included, so nothing here parses or checks the values;
 * toString prints each field.
 */
package com.brirador.delegate.bean.house_visit;

import java.io.Serializable;

public class HouseVisitBean implements Serializable {
    //调查汇总ID主键ID
    public int SurveyObjectID;
    //业主姓名
    public String CustomerName;
    //手机号
    public String MobilePhone;
    //客户描述
    public String CustomerType;
    //房间名称
    public String HouseName;
    //交房描述
    public String HouseStatus;
    //上门人
    public String OpName;
    //上门时间
    public String OpDate;
    //位置
    public String SurveyLocation;
    //是否完成调查描述
    public String SurveyStatus;

    @Override
    public String toString() {
        return "HouseVisitBean{" +
                "SurveyObjectID=" + SurveyObjectID +
                ", CustomerName='" + CustomerName + '\'' +
                ", MobilePhone='" + MobilePhone + '\'' +
                ", CustomerType='" + CustomerType + '\'' +
                ", HouseName='" + HouseName + '\'' +
                ", HouseStatus='" + HouseStatus + '\'' +
                ", OpName='" + OpName + '\'' +
                ", OpDate='" + OpDate + '\'' +
                ", SurveyLocation='" + SurveyLocation + '\'' +
                ", SurveyStatus='" + SurveyStatus + '\'' +
                '}';
    }
}
