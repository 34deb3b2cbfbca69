/*
 * Builds the request that fetches a user's work-project record for one date.
 */
package com.brirador.wygljava.agent.data.bean.dailyReport;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class dRGetWorkProjectRecord extends BBase {

    /**
     * Replaces the base map's UserID with the argument. A null date is sent as the text "null".
     */
    public HashMap<String, String> getReqData(int UserID,String RecordDate){
        APICode = "HR_WorkProject_getWorkProjectRecord";
        HashMap<String, String> hashMap = super.getReqData();

        hashMap.remove("UserID");
        hashMap.put("UserID", "" + UserID);
        hashMap.put("RecordDate", "" + RecordDate);
        return hashMap;
    }
}
