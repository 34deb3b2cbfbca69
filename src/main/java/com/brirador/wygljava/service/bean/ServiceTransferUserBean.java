/*
 * Serializable record of a transfer receiver as returned by the server, and the presenter passes
 * the first one to the view. Its fields are public and set directly, and toString prints all six
 * of them.
 */
package com.brirador.wygljava.service.bean;

import java.io.Serializable;

public class ServiceTransferUserBean implements Serializable {
    public int UserID;
    public String UserName;
    public String Account;
    public int ID;
    public int CreateUserID;
    public int UpdateUserID;

    @Override
    public String toString() {
        return "ServiceTransferUserBean{" +
                "UserID=" + UserID +
                ", UserName='" + UserName + '\'' +
                ", Account='" + Account + '\'' +
                ", ID=" + ID +
                ", CreateUserID=" + CreateUserID +
                ", UpdateUserID=" + UpdateUserID +
                '}';
    }
}
