/*
 * Serializable maintenance-plan record. It joins the equipment and location the plan belongs to,
 * its schedule and status text, the executor's work (content, man-hours, checked items,
 * materials), supervisor monitoring fields and the recheck result. ItemList and MaterialList use
 * the same child types that MaintainPlanE_Save carries. getOperationTypeByIndex reads one position
 * of the Operationtype string, and toString prints every field, including both child lists.
 */
package com.brirador.wygljava.agent.data.entity.equip;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class MaintainPlanE implements Serializable {
    public long ID;
    public long EquipID;
    public String EquipName;
    public String EquipCode;
    public String Location;
    public String ClassCycName;
    public String ClassCycValue;
    public long ChargeUserID;
    public String ChargeUserName;
    public long HouseID;
    public String HouseName;
    public String AncestorName; //完整的上下级路径
    public String Comment;   //维保计划名称
    public String Remark; //描述
    public String CompletedDate;  //完成时间。维保完成时间
    public String BeginDate;  //计划开始时间
    public String Status;  //计划状态
    public String FinishStatus;
    public String CheckerName;
    public String UnusualFinishReason;
    public String PlanName;
    public double ManHour;
    /**
     * Both lists start out null because they are not initialised; toString then prints "null" for
     * them.
     */
    public ArrayList<MaintainPlanItemE> ItemList;
    public ArrayList<MaintainPlanMaterialE> MaterialList;
    public long MaintainUserID;
    public String MaintainUserName;
    public String MaintainContent;

    public long FileID;
    public int FileCount;  //计划关联文件数量
    public short IsUpload;
    public String StatusName;
    public String CycClassName;

    public long ServiceID;
    public short EquipStatus;
    public long MonitorUserID;
    public String MonitorUserName;
    public String MonitorContent;
    public String MonitorDate;

    public int IsReCheckPass;   //订单复核人 是否通过 0不通过、1通过
    public int ReCheckStatus;   //订单复核人 复核状态 0：待复核， 1：已复核
    public int ReCheckFileCount;  //复核人文件个数
    public long ReCheckFileID;  //复核人文件

    public String TypeName;
    public String Operationtype;  //作业类型

    /**
     * Returns the character at a given position of Operationtype as a one-character String, or "0"
     * otherwise. Example: with Operationtype "101", index 1 gives "0" read from the string and
     * index 2 gives "1"; a null or empty Operationtype, or index 5, gives the default "0".
     */
    public String getOperationTypeByIndex(int index){
        // Default result, kept whenever the string is empty or the read fails.
        String strQuery = "0";
        try {
            // TextUtils.isEmpty returns true for both null and "", so charAt never runs on a null
            // reference.
            if (!TextUtils.isEmpty(Operationtype)) {
                // charAt throws StringIndexOutOfBoundsException when index is negative or not
                // below the length; concatenating with "" turns the char into a String.
                strQuery = "" + Operationtype.charAt(index);
            }
        }
        catch(Exception ex){
            // After the trace is printed, strQuery still holds "0" because the assignment never
            // completed, so the method always returns a value rather than throwing.
            ex.printStackTrace();
        }

        return strQuery;
    }

    /**
     * Nested ItemList and MaterialList elements print in Object's default form, because neither
     * child class overrides toString.
     */
    @Override
    public String toString() {
        return "MaintainPlanE{" +
                "ID=" + ID +
                ", EquipID=" + EquipID +
                ", EquipName='" + EquipName + '\'' +
                ", EquipCode='" + EquipCode + '\'' +
                ", Location='" + Location + '\'' +
                ", ClassCycName='" + ClassCycName + '\'' +
                ", ClassCycValue='" + ClassCycValue + '\'' +
                ", ChargeUserID=" + ChargeUserID +
                ", ChargeUserName='" + ChargeUserName + '\'' +
                ", HouseID=" + HouseID +
                ", HouseName='" + HouseName + '\'' +
                ", AncestorName='" + AncestorName + '\'' +
                ", Comment='" + Comment + '\'' +
                ", Remark='" + Remark + '\'' +
                ", CompletedDate='" + CompletedDate + '\'' +
                ", BeginDate='" + BeginDate + '\'' +
                ", Status='" + Status + '\'' +
                ", FinishStatus='" + FinishStatus + '\'' +
                ", CheckerName='" + CheckerName + '\'' +
                ", UnusualFinishReason='" + UnusualFinishReason + '\'' +
                ", PlanName='" + PlanName + '\'' +
                ", ManHour=" + ManHour +
                ", ItemList=" + ItemList +
                ", MaterialList=" + MaterialList +
                ", MaintainUserID=" + MaintainUserID +
                ", MaintainUserName='" + MaintainUserName + '\'' +
                ", MaintainContent='" + MaintainContent + '\'' +
                ", FileID=" + FileID +
                ", FileCount=" + FileCount +
                ", IsUpload=" + IsUpload +
                ", StatusName='" + StatusName + '\'' +
                ", CycClassName='" + CycClassName + '\'' +
                ", ServiceID=" + ServiceID +
                ", EquipStatus=" + EquipStatus +
                ", MonitorUserID=" + MonitorUserID +
                ", MonitorUserName='" + MonitorUserName + '\'' +
                ", MonitorContent='" + MonitorContent + '\'' +
                ", MonitorDate='" + MonitorDate + '\'' +
                ", IsReCheckPass=" + IsReCheckPass +
                ", ReCheckStatus=" + ReCheckStatus +
                ", ReCheckFileCount=" + ReCheckFileCount +
                ", ReCheckFileID=" + ReCheckFileID +
                ", TypeName='" + TypeName + '\'' +
                ", Operationtype='" + Operationtype + '\'' +
                '}';
    }
}
