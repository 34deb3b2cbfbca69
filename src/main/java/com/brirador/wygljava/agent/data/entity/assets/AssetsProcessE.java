/*
 * One step in an asset's history: date, subject, original and current department and user, remark,
 * handler and custodian, all held as strings.
 */
package com.brirador.wygljava.agent.data.entity.assets;

public class AssetsProcessE {
    public String OperationDate;
    public String SubjectName;
    public String OrgDepartmentName;
    public String OrgUserName;
    public String NowDepartmentName;
    public String NowUserName;
    public String Remark;
    public String DealUserName;
    public String CustodianName;
}
