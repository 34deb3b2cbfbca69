/*
 * Builds today's quality-plan query under code 253202 and holds the returned RecordCount.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

public class BMatterQualityPlanToday extends BBase {
    public int RecordCount;

    @Override
    public HashMap<String, String> getReqData() {
        APICode = "253202";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        //预检的HouseID就是当前用户选择的小区
        mapNewsRequest.put("HouseID", "" + LocalStoreSingleton.getInstance().getPrecinctID());
        return mapNewsRequest;
    }
}
