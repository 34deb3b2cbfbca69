/*
 * Serializable data holder for one record with its own ID and a ParentId, a layer and order
 * position, an IsLeaf flag, function name and code, an ancestor name, a remark, and creator and
 * updater audit fields. Its fields are public and read or written directly. A no-argument
 * constructor plus init lets a record be built with only an ID and a name, and toString prints
 * every field for logging.
 */
package com.brirador.delegate.bean;

import java.io.Serializable;

public class FunRegionBean implements Serializable {
    public int ID;
    public String FunctionName;
    public String FunctionCode;
    public String AncestorName;
    public int LayerID;
    public int OrderID;
    public int IsLeaf;
    public String Remark;
    public int ParentId;
    public int CreateUserID;
    public Object CreateUserName;
    public int UpdateUserID;
    public Object UpdateUserName;
    public String UpdateDateTime;
    public String CreateDateTime;

    public FunRegionBean() {
    }

    /**
     * Sets only ID and FunctionName; every other field stays at its default of 0 or null.
     */
    public void init(int ID, String FunctionName) {
        this.ID = ID;
        this.FunctionName = FunctionName;
    }

    @Override
    public String toString() {
        return "FunRegionBean{" +
                "ID=" + ID +
                ", FunctionName='" + FunctionName + '\'' +
                ", FunctionCode='" + FunctionCode + '\'' +
                ", AncestorName='" + AncestorName + '\'' +
                ", LayerID=" + LayerID +
                ", OrderID=" + OrderID +
                ", IsLeaf=" + IsLeaf +
                ", Remark='" + Remark + '\'' +
                ", ParentId=" + ParentId +
                ", CreateUserID=" + CreateUserID +
                ", CreateUserName=" + CreateUserName +
                ", UpdateUserID=" + UpdateUserID +
                ", UpdateUserName=" + UpdateUserName +
                ", UpdateDateTime='" + UpdateDateTime + '\'' +
                ", CreateDateTime='" + CreateDateTime + '\'' +
                '}';
    }
}
