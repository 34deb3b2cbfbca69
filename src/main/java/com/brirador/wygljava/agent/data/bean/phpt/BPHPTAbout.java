/*
 * Builds requests for hospital and unread-count data. getHospital uses the base map with shopId
 * left empty, while getUnreadNum starts a new map that holds only shopId, as an Integer.
 */
package com.brirador.wygljava.agent.data.bean.phpt;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class BPHPTAbout extends BBase {

    public HashMap<String, String> getHospital() {
        this.APICode = "100001";

        HashMap<String, String> hashMap = super.getReqData();
        hashMap.put("shopId", "");
        return hashMap;

    }

    public HashMap<String, Object> getUnreadNum(int shopId)
    {
        this.APICode = "100004";
        HashMap<String,Object> m_param = new HashMap<>();
        m_param.put("shopId",shopId);

        return m_param;
    }
}
