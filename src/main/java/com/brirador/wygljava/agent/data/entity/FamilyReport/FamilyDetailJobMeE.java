/*
 * A plain serializable record of one outside job held by the form's own user, tied to the form
 * through DetailGUID. It has no behaviour of its own.
 */
package com.brirador.wygljava.agent.data.entity.FamilyReport;

import java.io.Serializable;

/**
 * 我本人对外兼职信息
 */
public class FamilyDetailJobMeE implements Serializable {

    public int iD;
    public String GUID;
    public String DetailGUID;  //主表ID(个人登记表)
    public int FamilyRelationID;
    public int IsOwnUnitRelation;

    public int IsOutOffice;
    public String OutOfficeCompanyName;//对外兼职公司名称
    public int IsGroupApprove;

    public String PersonalOutCompanyName;
    public String PersonalOutDepartmentName;
    public String PersonalOutPostName;
    public String Remark;

}
