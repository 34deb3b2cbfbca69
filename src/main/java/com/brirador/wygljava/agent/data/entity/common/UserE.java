/*
 * Holds a user's identity, department, login credentials, mobile number, photo URL and an
 * UnderLings string.
 */
package com.brirador.wygljava.agent.data.entity.common;

public class UserE {
    public long UserId;
    public String UnderLings;
    public String DepartmentID;
    public String DepartmentName;
    public String Account;
    public String PassWord;
    public String UserName;
    public String MobilePhone;
    public String PhotoUrl;
}
