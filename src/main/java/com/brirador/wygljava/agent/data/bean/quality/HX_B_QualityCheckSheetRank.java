/*
 * Holds one department's name and rate, and builds the request map for code 6161.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class HX_B_QualityCheckSheetRank extends BBase {
    public float Rate;
    public String DepartmentName;

    /**
     * Uses the same three keys as the sheet-data request and adds RateType, all converted to
     * strings.
     */
    public HashMap<String, String> getHXQualitySheetRank(int ReportDate,int DepartmentID,int Level,int RateType) {
        APICode = "6161";

        HashMap<String, String> map = super.getReqData();
        map.put("ReportDate", ReportDate + "");
        map.put("DepartmentID", DepartmentID + "");
        map.put("Level", Level + "");
        map.put("RateType", RateType + "");
        return map;
    }

}
