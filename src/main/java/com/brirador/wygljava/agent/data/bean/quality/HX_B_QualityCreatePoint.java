/*
 * Builds the request for code 6131 from an item, point name, point type and precinct.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class HX_B_QualityCreatePoint extends BBase {


    /**
     * PointName is stored as given, while the three int arguments become decimal strings.
     */
    public HashMap<String, String> getReqData(int ItemID, String PointName, int PointType, int PrecinctID){
        APICode = "6131";
        HashMap map = super.getReqData();
        map.put("ItemID",ItemID+"");
        map.put("PointType",PointType+"");
        map.put("PointName",PointName);
        map.put("PrecinctID",PrecinctID+"");
        return map;
    }

}
