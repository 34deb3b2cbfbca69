/*
 * Holds one entry about a relative's outside job or competing work within a registration form,
 * linked by DetailGUID.
 */
package com.brirador.wygljava.agent.data.entity.FamilyReport;

import java.io.Serializable;

public class FamilyDetailJobCompeteE implements Serializable {

    public int iD;
    public String GUID;
    public String DetailGUID;   //登记表ID

    public String FamilyName;
    public int familyIsOutOffice;
    public String FamilyOutOfficeCompanyName;
    public String FamilyOutOfficeDepartmentName;
    public String FamilyOutOfficePostName;
    public String FamilyOutOfficeLeveName;
    public String FamilyPosition;
    public String Remark;
    public int IsGroupApprove;

    public int FamilyRelationID;
    public String FamilyRelationsName;
    public String FamilyRelationDetailsName;
    /**
     * The relation fields default to -1, not 0, so an entry whose relation was never set differs
     * from one set to 0.
     */
    public int FamilyRelations = -1;
    public int FamilyRelationDetails = -1;

}
