/*
 * Builds the request for listing the subordinates of a given user.
 */
package com.brirador.wygljava.agent.data.bean.dailyReport;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class dRGetMySubordinate extends BBase {

    /**
     * Replaces the UserID in the base request map with the given ID.
     */
    public HashMap<String, String> getReqData(int UserID){
        APICode = "HR_WorkProject_getUnderLingsByUserid";
        HashMap<String, String> hashMap = super.getReqData();
        hashMap.remove("UserID");
        hashMap.put("UserID", "" + UserID);
        return hashMap;
    }

}
