/*
 * Builds a one-key request for code 6152 holding the given IDs value.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class HX_B_QualityCheck_Delete_Detail extends BBase {

    public HashMap<String, String> getReqData(int IDs){
        APICode = "6152";
        HashMap map = super.getReqData();
        map.put("IDs",IDs+"");
        return map;
    }

}
