/*
 * Builds request parameter maps for out-of-office records under three API codes. Each method first
 * writes its own code into the inherited APICode field, then takes the base map from BBase and
 * adds its own keys. APICode therefore always holds the code of the builder called most recently.
 */
package com.brirador.wygljava.agent.data.bean.outManagement;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

public class outManageDetailList extends BBase{

    public int ID;

    public HashMap<String, String> getReqData(int curpage, int iFinished) {
        APICode = "254402";
        HashMap<String, String> hashMap = super.getReqData();
        // Page size comes from LocalStoreSingleton.Fetch_PageSize, not from the caller, and
        // iFinished is sent unchanged as TabIndex.
        hashMap.put("PageSize", LocalStoreSingleton.Fetch_PageSize + "");
        hashMap.put("PageIndex", curpage + "");
        hashMap.put("TabIndex", iFinished + "");
        return hashMap;
    }

    /**
     * @param id id
     * @param inOutType    外出类型
     * @param eventName    事件名称
     * @param startTime    开始时间
     * @param endTime      结束时间
     */

    public HashMap<String, String> getReqDataForupdate(int id, int inOutType, String eventName, String startTime, String endTime) {
        // All five values are put in as given, so a null string goes into the map as null.
        APICode = "254401";
        HashMap<String, String> hashMap = super.getReqData();
        hashMap.put("ID", "" + id);
        hashMap.put("OutType", "" + inOutType);
        hashMap.put("Title", eventName);
        hashMap.put("BeginTime", startTime);
        hashMap.put("EndTime", endTime);
        return hashMap;
    }

    public HashMap<String, String> getReqData(int id) {

        APICode = "254403";
        HashMap<String, String> stringHashMapHashMap = super.getReqData();
        stringHashMapHashMap.put("ID", "" + id);
        return stringHashMapHashMap;
    }
}
