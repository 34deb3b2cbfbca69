/*
 * Holds one check-detail record, with point, location, check, revise and review fields, and builds
 * the paged request for code 6122.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class HX_B_QualityCheck_Detail extends BBase {
    public int ID;
    public String Guid;
    public String ItemName;
    public int LocationID;
    public String PointName;
    public String PointGuid;
    /**
     * Both point coordinates are kept as strings, not numbers.
     */
    public String Pointlng;
    public String Pointlat;
    public String CheckContent;
    public String CheckMethod;
    public String AddrStr;
    public int IsPass;
    public int IsChecked;
    public String CheckStateStr;
    public String SchduleRule;
    public String CheckRemark;
    public String PlanProblemList;
    public int ReviewUserID;
    public int FileCount;
    public String CheckStart;
    public String CheckEnd;
    public int IsImprove;
    public int QualityTaskID;
    public int PlanID;
    public int ItemPlanID;
    public int PointID;
    public int CheckContentID;
    public int CheckScore;
    public int IsRevise;
    public String ReviewUserName;
    public String ReviseLimit;
    public int UpdateUserID;
    public String UpdateDate;
    public int IsDelete;
    public long FileID;
    public String UserIDMac;
    public int PointType;
    public int ReviseUserID;
    public String ReviseUserName;
    public String ReviseStateStr;
    public String LocationTime;
    public int DeadlineDays;
    public int IsDelay;
    public String CheckMethodDetail;
    public int ReviseType;
    public int ItemID;



    /**
     * IDs takes a single int. It is sent as a decimal string along with the page size and index,
     * for example 5, 20, 0 gives "5", "20", "0".
     */
    public HashMap<String, String> getReqData(int IDs, int PageSize, int PageIndex){
        APICode = "6122";
        HashMap map = super.getReqData();
        map.put("IDs",IDs+"");
        map.put("PageSize",PageSize+"");
        map.put("PageIndex",PageIndex+"");
        return map;
    }

}
