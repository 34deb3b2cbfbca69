/*
 * Holds one entry about a relative who holds a post, with relation, company, department and
 * position fields, linked to its form by DetailGUID.
 */
package com.brirador.wygljava.agent.data.entity.FamilyReport;

import java.io.Serializable;

public class FamilyDetailJobFamilyE implements Serializable{

    public int iD;
    public String GUID;
    public String DetailGUID;   //登记表ID
    public int FamilyRelationID;
    public String FamilyName;
    public int FamilyUserID;
    public int FamilyIsInOffice;
    public String FamilyInOfficeCompany;
    public String FamilyInOfficePost;
    public String FamilyInOfficeDepartment;
    public String FamilyInOfficeLeve;
    public String FamilyPosition;

    public String Remark;
    public int IsGroupApprove;

    public String FamilyRelationsName;
    public String FamilyRelationDetailsName;

    /**
     * These start at -1 instead of the int default, which marks the relation as not yet chosen.
     */
    public int FamilyRelations = -1;
    public int FamilyRelationDetails = -1;

}
