/*
 * One bill row with bill number, invoice, type, department, applicant, date, purchase type and
 * user account fields, plus a selection flag, printable in full through toString.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so adding or removing fields changes the
 * computed ID and instances serialized before the change can no longer be read back.
 */
public class AssetsWareEMSAndGZDDataE implements Serializable{


    /**
     * An explicit no-arg constructor with no body; every field takes its declared default.
     */
    public AssetsWareEMSAndGZDDataE() {
    }

    public int ID;
    public String BillNo;
    /**
     * Starts as an empty string, so toString prints Invoice='' rather than Invoice='null' until a
     * value is set.
     */
    public String Invoice = "";
    public int InvoiceType;
    public String InvoiceTypeName;
    public String DeptName;
    public String ApplyUserName;
    public String ApplyDate;
    public String BuyTypeName;
    public String USERNAME;
    public String ACCOUNT;
    public String JOBFUNCTION;
    public String DEPARTMENT;

    /**
     * Starts false, so each new row is unselected; it is printed by toString along with the other
     * fields.
     */
    public boolean IsSselect = false;

    /**
     * Prints every field; string fields sit in single quotes, and a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "AssetsWareEMSAndGZDDataE{" +
                "ID=" + ID +
                ", BillNo='" + BillNo + '\'' +
                ", Invoice='" + Invoice + '\'' +
                ", InvoiceType=" + InvoiceType +
                ", InvoiceTypeName='" + InvoiceTypeName + '\'' +
                ", DeptName='" + DeptName + '\'' +
                ", ApplyUserName='" + ApplyUserName + '\'' +
                ", ApplyDate='" + ApplyDate + '\'' +
                ", BuyTypeName='" + BuyTypeName + '\'' +
                ", USERNAME='" + USERNAME + '\'' +
                ", ACCOUNT='" + ACCOUNT + '\'' +
                ", JOBFUNCTION='" + JOBFUNCTION + '\'' +
                ", DEPARTMENT='" + DEPARTMENT + '\'' +
                ", IsSselect=" + IsSselect +
                '}';
    }

}
