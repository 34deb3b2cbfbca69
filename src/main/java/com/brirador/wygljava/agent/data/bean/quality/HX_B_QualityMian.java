/*
 * Holds total quantities and finish rates for checks, reviews and revisions, and builds the
 * request for code 6123.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class HX_B_QualityMian extends BBase {

    public int CheckTotalQuantity;
    public int ReviewTotalQuantity;
    public int ReviseTotalQuantity;
    public float CheckFinishRate;
    public float ReviseFinishRate;
    public float ReviewFinishRate;

    public HashMap<String, String> getReqData(int PrecinctID) {
        APICode = "6123";

        HashMap<String, String> map = super.getReqData();
        // The date uses the same month/day/year 24-hour pattern as the 6121 request, taken from
        // the device clock.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        String dateStr = sdf.format(new Date());
        map.put("PlanDate", dateStr);
        map.put("CheckUserID", String.valueOf(LocalStoreSingleton.getInstance().getUserId()));
        map.put("PrecinctID", PrecinctID + "");
        return map;
    }

}
