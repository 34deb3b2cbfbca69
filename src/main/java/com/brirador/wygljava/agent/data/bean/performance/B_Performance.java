/*
 * Holds one performance result (date range, type and value) and builds its request. The
 * constructor fixes APICode to 12037 once, so getReqData only adds BeginDate and EndDate, as
 * given, to the base map.
 */
package com.brirador.wygljava.agent.data.bean.performance;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 绩效考核
 */
public class B_Performance extends BBase {
    public String BeginDate;
    public String EndDate;

    public int TypeID;

    public String TypeName;
    public int Value;

    public B_Performance() {
        APICode = "12037";
    }

    public HashMap<String, String> getReqData(String BeginDate, String EndDate) {
        HashMap<String, String> hashMap = super.getReqData();
        hashMap.put("BeginDate", BeginDate);
        hashMap.put("EndDate", EndDate);
        return hashMap;
    }
}
