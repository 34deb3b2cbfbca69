/*
 * Builds the request map for editing a work-project record.
 */
package com.brirador.wygljava.agent.data.bean.dailyReport;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 编辑
 */
public class dRAddWorkProjectRecordList extends BBase {

    /**
     * Starts from a new empty map instead of super.getReqData(), so it carries only these four
     * keys and no base fields.
     */
    public HashMap<String, String> getReqData(int ID,int UserID,String RecordDate, String RecordMarking){
        APICode = "HR_WorkProject_addWorkProjectRecord";
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ID",""+ID);
        hashMap.put("UserID",""+UserID);
        hashMap.put("RecordDate", "" + RecordDate);
        hashMap.put("RecordMarking", "" + RecordMarking);
        return hashMap;
    }

}
