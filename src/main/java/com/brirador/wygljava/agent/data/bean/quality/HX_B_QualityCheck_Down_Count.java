/*
 * Builds the request for code 612101 and holds the TaskCount field.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.HashMap;

public class HX_B_QualityCheck_Down_Count extends BBase {
    public int TaskCount;

    /**
     * Sends the current user and today's date from DataUtils, the same pair the paged 612102
     * request uses.
     */
    public HashMap<String, String> getDownCount() {
        APICode = "612101";

        HashMap<String, String> map = super.getReqData();
        map.put("CheckUserID", LocalStoreSingleton.getInstance().getUserId()+"");
        map.put("PlanDate", DataUtils.getNowToFormatShort());
        return map;
    }

}
