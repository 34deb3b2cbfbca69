/*
 * User entry with a name, a photo id, and a department id and name.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

public class CheckRecordGroupCountUserListE {
    public long UserID;
    public long PhotoID;
    public String DepartmentName;
    public String UserName;
    public long DepartmentID;
}
