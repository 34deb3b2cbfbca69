/*
 * Builds the request parameters for fetching paged quality-check plans and holds one plan record
 * with its check-point, check-content and problem lists. The two getReqData overloads write
 * different codes into the inherited APICode field, 6121 and 612102, so whichever runs last
 * decides the code on this bean. Both start from the base map returned by super.getReqData() and
 * add the current user from LocalStoreSingleton.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckContent;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPoint;
import com.brirador.wygljava.agent.data.entity.quality.HxItemProblem;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HX_B_QualityCheck extends BBase implements Serializable {
    public int ID;
    public String CycleName;
    public int IsDelay;
    public int ItemCount;
    public int NoPassCount;
    public int ReviseCount;
    public int CheckCount;
    public float CoverRate;
    public String CheckStart;
    public String CheckEnd;
    public int IsChecked;
    /**
     * Starts at 0 for each new instance until code elsewhere sets it.
     */
    public int IsUpload = 0;
    public String SchduleRule;
    public int CycleType;
    public int CycleCount;
    public float PassRate;
    public int ItemID;
    public String ItemCode;
    public String ItemName;
    public int ClassType;
    public String ClassTypeName;
    public int CycleValue;
    public String PlanStartDate;
    public String PlanEndDate;
    public int PrecinctID;
    public int PlanUserID;
    public String HouseName;
    public String UpdateDate;
    public ArrayList<HxCheckPoint> CheckPointList = new ArrayList<>();
    public ArrayList<HxCheckContent> CheckContentList = new ArrayList<>();
    public ArrayList<HxItemProblem> ItemProblemList = new ArrayList<>();

    /**
     * Copies the PrecinctID inherited from BBase into this class's own field of the same name,
     * which hides the inherited one; until this runs, the local field keeps its default of 0.
     */
    public void setPrecinctID(){
        PrecinctID = super.PrecinctID;
    }

    /**
     * A filter argument of -99 means leave that key out. OrderBy = -99 adds no "OrderBy" entry,
     * while OrderBy = 1 adds "1". PageSize and PageIndex are always sent.
     */
    public HashMap<String, String> getReqData(int OrderBy, int IsChecked, int CycleType, int IsDelay, int DateBefore, int DateAfter, int PageSize, int PageIndex, int PrecinctID) {
        APICode = "6121";
        HashMap<String, String> map = super.getReqData();
        // The device clock is formatted as month/day/year with 24-hour time.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        String dateStr = sdf.format(new Date());
        map.put("PlanDate", dateStr);
        map.put("CheckUserID", String.valueOf(LocalStoreSingleton.getInstance().getUserId()));
        // This entry is replaced further down by the PrecinctID argument, so the map ends up
        // holding the argument's value.
        map.put("PrecinctID", String.valueOf(LocalStoreSingleton.getInstance().getPrecinctID()));
        if (OrderBy != -99)
            map.put("OrderBy", OrderBy + "");
        if (IsChecked != -99)
            map.put("IsChecked", IsChecked + "");
        if (CycleType != -99)
            map.put("CycleType", CycleType + "");
        if (IsDelay != -99)
            map.put("IsDelay", IsDelay + "");
        if (DateBefore != -99)
            map.put("DateBefore", DateBefore + "");
        if (DateAfter != -99)
            map.put("DateAfter", DateAfter + "");
        map.put("PageSize", PageSize + "");
        map.put("PageIndex", PageIndex + "");
        map.put("PrecinctID", PrecinctID + "");
        return map;
    }


    /**
     * Sends only the date, the user and the paging values, with no filters or precinct; the date
     * comes from DataUtils instead of the local formatter.
     */
    public HashMap<String, String> getReqData(int PageSize, int PageIndex) {
        APICode = "612102";

        HashMap<String, String> map = super.getReqData();
        map.put("PlanDate", DataUtils.getNowToFormatShort());
        map.put("CheckUserID", LocalStoreSingleton.getInstance().getUserId() + "");
        map.put("PageSize", PageSize + "");
        map.put("PageIndex", PageIndex + "");
        return map;
    }

}
