/*
 * Holds a pattern's ID and name and builds the pattern request, which sends the caller's precinct
 * ID under PrecinctID.
 */
package com.brirador.wygljava.agent.data.bean.saleAndControl;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 房屋样板
 */
public class BHousePattern extends BBase {
    public String PatternID; //样板ID
    public String PatternName;//样板名称

    public BHousePattern() {
        APICode = "12045";//获取样板
    }

    public HashMap<String, String> getReqData(String precinctId) {
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("PrecinctID", precinctId);

        return reqData;
    }
}
