/*
 * Holds one subordinate's user ID, account, department, name, ancestor name and photo ID.
 */
package com.brirador.wygljava.agent.data.entity.dailyReport;

public class mySubordinateE {

    public int UserID;
    public String Account;
    public int DepartmentID;
    public String UserName;
    public String AncestorName;
    public long PhotoID;
}
