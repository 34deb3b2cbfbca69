/*
 * Builds the request for code 6124 from a record ID and a string of point IDs, and holds the IDs,
 * Summary and Code fields.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

public class HX_B_QualityCheckStart extends BBase {
    public String IDs;
    public String Summary;
    public int Code;

    /**
     * PointIDs is passed on unchanged, while CheckUserID comes from the logged-in user held in
     * LocalStoreSingleton.
     */
    public HashMap<String, String> getReqData(int ID, String PointIDs) {
        APICode = "6124";

        HashMap<String, String> map = super.getReqData();
        map.put("ID", ID + "");
        map.put("CheckUserID", String.valueOf(LocalStoreSingleton.getInstance().getUserId()));
        map.put("PointIDs", PointIDs);
        return map;
    }

}
