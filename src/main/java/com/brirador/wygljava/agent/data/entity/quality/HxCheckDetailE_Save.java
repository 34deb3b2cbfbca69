/*
 * Flat set of public fields for one check detail to be saved. It holds the pass, improvement and
 * revision flags with reviewer and reviser ids, the plan and point it belongs to, and the location
 * id, time and coordinates. It also carries the user-with-MAC tag, the deadline and the problem
 * list. Coordinates, dates and the problem list are held as strings, and the class has no methods
 * or defaults.
 */
package com.brirador.wygljava.agent.data.entity.quality;

/**
 * 汇项检测详情内容
 */
public class HxCheckDetailE_Save {

    public int ID;

    public int QualityTaskID;

    public int IsPass;

    public int IsImprove;

    public String CheckRemark;

    public int IsRevise;

    public int ReviewUserID;

    public int ReviseUserID;

    public int PointID;

    public String PointGuid;

    public int PlanID;

    public int LocationID;

    public String LocationTime;

    public String Pointlng;

    public String Pointlat;

    public String PointName;

    public int PointType;

    public int CheckContentID;

    public String UserIDMac;

    public String UpdateDate;

    public int UpdateUserID;

    public String ReviseLimit;

    public String AddrStr;

    public String PlanProblemList;

    public String Guid;

    public int IsDelete;

    public int IsChecked;

    public int ReviseType;

    public long FileID;

    public int DeadlineDays;
}
