/*
 * Holds paired rate and count fields for check, revise, review, problem, over and delay figures,
 * plus a builder that fills the request map for code 6160.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class HX_B_QualityCheckSheetData extends BBase {
    public float CheckFinishRate;
    public float ReviseFinishRate;
    public float RevisePassRate;
    public float ReviewFinishRate;
    public float CheckProblemRate;
    public float CheckOverRate;
    public float CheckDelayRate;
    public int   CheckFinishCount;
    public int   ReviseFinishCount;
    public int   RevisePassCount;
    public int   ReviewFinishCount;
    public int   CheckProblemCount;
    public int   CheckOverCount;
    public int   CheckDelayCount;
    public float ReviseDelayRate;
    public int ReviseDelayCount;

    /**
     * Adds the report date, department and level to the base map, each converted to its decimal
     * string, so a ReportDate of 0 is sent as "0".
     */
    public HashMap<String, String> getHXQualitySheetData(int ReportDate,int DepartmentID,int Level) {
        APICode = "6160";

        HashMap<String, String> map = super.getReqData();
        map.put("ReportDate", ReportDate + "");
        map.put("DepartmentID", DepartmentID + "");
        map.put("Level", Level + "");
        return map;
    }

}
