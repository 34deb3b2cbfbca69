/*
 * Builds the request under code 6127 from the given point IDs plus the current user's ID as
 * CheckUserID. The IDs, Code and Summary fields are not read by it.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

public class HX_B_QualityChangeUpload extends BBase {

    public String IDs;
    public int Code;
    public String Summary;
    public HashMap<String, String> getReqData(String PointIDs) {
        APICode = "6127";
        HashMap<String, String> hashMap = super.getReqData();
        hashMap.put("IDs", PointIDs);
        hashMap.put("CheckUserID",Integer.toString(LocalStoreSingleton.getInstance().getUserId()));
        return hashMap;
    }
}
