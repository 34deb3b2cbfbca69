/*
 * Carries a user's ID, name and account as public fields, and toString prints all three with the
 * two strings in single quotes.
 */
package com.brirador.wygljava.agent.data.entity.warehouse;

public class BillVerityListBean
{

    public long UserID;
    public String UserName;
    public String Account;

    @Override
    public String toString()
    {
        return "BillVerityListBean{" +
                "UserID=" + UserID +
                ", UserName='" + UserName + '\'' +
                ", Account='" + Account + '\'' +
                '}';
    }
}
