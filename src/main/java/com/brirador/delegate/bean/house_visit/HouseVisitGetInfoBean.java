/*
 * Holds the visit details for one survey plan: the plan's id, code and description, whether a
 * visit happened, owner and tenant contacts, and the visitor and visit time, all as public fields
 * printed by toString.
 */
package com.brirador.delegate.bean.house_visit;

import java.io.Serializable;

/**
 * IsSurveied defaults to 0, so a bean filled without it reads as not yet visited; the owner and
 * tenant contact pairs are separate, and either can be null on its own.
 */
public class HouseVisitGetInfoBean implements Serializable {

    // 调查方案ID
    public int SurveyPlanID;
    // 调查方案编号
    public String SurveyPlanCode;
    // 调查方案名描述(上门要求描述)
    public String SurveyPlanName;
    // 是否已上门 0:否,1:是
    public int IsSurveied;
    // 业主姓名
    public String OwnerName;
    // 业主手机号
    public String OwnerMobilePhone;
    // 租户姓名
    public String TenantName;
    // 租户手机号
    public String TenantMobilePhone;
    // 上门人
    public String OpName;
    // 上门时间
    public String OpDate;




    @Override
    public String toString() {
        return "HouseVisitGetInfoBean{" +
                "SurveyPlanID=" + SurveyPlanID +
                ", SurveyPlanCode='" + SurveyPlanCode + '\'' +
                ", SurveyPlanName='" + SurveyPlanName + '\'' +
                ", IsSurveied=" + IsSurveied +
                ", OwnerName='" + OwnerName + '\'' +
                ", OwnerMobilePhone='" + OwnerMobilePhone + '\'' +
                ", TenantName='" + TenantName + '\'' +
                ", TenantMobilePhone='" + TenantMobilePhone + '\'' +
                ", OpName='" + OpName + '\'' +
                ", OpDate='" + OpDate + '\'' +
                '}';
    }
}
