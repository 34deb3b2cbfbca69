/*
 * Holds one investment entry for a relative within a registration form, linked to that form by
 * DetailGUID.
 */
package com.brirador.wygljava.agent.data.entity.FamilyReport;

import java.io.Serializable;

public class FamilyDetailInvestmentFamilyE implements Serializable {

    public int iD;
    public String GUID;
    public String DetailGUID;   //登记表ID

    public String FamilyName;
    public int FamilyIsOutInvest;
    public String FamilyInvestCompanyName;

    public String Remark;
    public int FamilyIsGroupApprove;

    public int FamilyRelationID;
    public String FamilyRelationsName;
    public String FamilyRelationDetailsName;
    /**
     * These two start at -1 rather than 0, so an unset relation can be told apart from a stored 0.
     */
    public int FamilyRelations = -1;
    public int FamilyRelationDetails = -1;

}
