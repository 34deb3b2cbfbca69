/*
 * Builds the request for code 6130 that searches points by keyword, type, task, item, check
 * content and precinct.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class HX_B_QualityQueryPoint extends BBase {

    public HashMap<String, String> getReqData(String KeyWord, String PointType, int QualityTaskID, int ItemID, int CheckContentID, int PrecinctID) {
        APICode = "6130";

        HashMap<String, String> map = super.getReqData();
        // Paging is fixed at page 0 with size 9999, so a single call asks for the whole result in
        // one page.
        map.put("PageIndex", "0");
        map.put("PageSize", "9999");
        map.put("PrecinctID", PrecinctID + "");
        // An empty PointType leaves the key out. A null PointType throws NullPointerException at
        // equals, whereas a null KeyWord is simply stored, since HashMap accepts null values.
        if (!PointType.equals(""))
            map.put("PointType", PointType);
        map.put("KeyWord", KeyWord);
        map.put("QualityTaskID", QualityTaskID + "");
        map.put("ItemID", ItemID + "");
        map.put("CheckContentID", CheckContentID + "");
        return map;
    }
}
