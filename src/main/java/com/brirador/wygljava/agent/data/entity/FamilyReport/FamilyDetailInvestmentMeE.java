/*
 * A plain serializable record for one entry on the form, with integer flags and a remark, linked
 * to its form through DetailGUID.
 */
package com.brirador.wygljava.agent.data.entity.FamilyReport;

import java.io.Serializable;

/**
 * 我本人直接所投企业信息
 */
public class FamilyDetailInvestmentMeE implements Serializable {

    public int iD;
    public String GUID;
    public String DetailGUID;  //主表ID(个人登记表)
    public int IsOutInvest;    //是否直接投入
    public String InvestCompanyName; //直接所投企业名字
    public String Remark;
    public int IsGroupApprove;
    public int IsOwnUnitRelation;
}
