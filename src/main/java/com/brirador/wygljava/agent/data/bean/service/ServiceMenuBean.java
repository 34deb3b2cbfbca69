/*
 * Plain data holder for one service menu entry, with its id, name, state type and audit fields. It
 * implements Serializable so Java serialization can write it, and toString lists every field.
 */
package com.brirador.wygljava.agent.data.bean.service;

import java.io.Serializable;

public class ServiceMenuBean implements Serializable {

    public String MenuID;
    public String MenuName;
    public int StateType;
    public int ID;
    /**
     * Remark and the user-name fields are typed Object, so any value type can land in them, and
     * toString prints them without quotes.
     */
    public Object Remark;
    public int CreateUserID;
    public Object CreateUserName;
    public int UpdateUserID;
    public Object UpdateUserName;
    public String UpdateDateTime;
    public String CreateDateTime;

    @Override
    public String toString() {
        return "ServiceMenuBean{" +
                "MenuID='" + MenuID + '\'' +
                ", MenuName='" + MenuName + '\'' +
                ", StateType=" + StateType +
                ", ID=" + ID +
                ", Remark=" + Remark +
                ", CreateUserID=" + CreateUserID +
                ", CreateUserName=" + CreateUserName +
                ", UpdateUserID=" + UpdateUserID +
                ", UpdateUserName=" + UpdateUserName +
                ", UpdateDateTime='" + UpdateDateTime + '\'' +
                ", CreateDateTime='" + CreateDateTime + '\'' +
                '}';
    }
}
