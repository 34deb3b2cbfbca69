/*
 * Builds the request under code 6132 that adds points, given as one already-joined PointIDs
 * string, to a quality task for one check content.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class HX_B_QualityAddPointToTask extends BBase {

    public HashMap<String, String> getReqData(int QualityTaskID, String PointIDs, int CheckContentID) {
        APICode = "6132";
        HashMap<String, String> hashMap = super.getReqData();
        hashMap.put("QualityTaskID", "" + QualityTaskID);
        hashMap.put("CheckContentID", "" + CheckContentID);
        hashMap.put("PointIDs", PointIDs);
        return hashMap;
    }
}
