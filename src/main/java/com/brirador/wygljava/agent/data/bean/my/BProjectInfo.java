/*
 * Holds one project's descriptive fields and builds the requests for the project list and the
 * precinct query. Both builders set APICode, start from the base map, and add their keys.
 */
package com.brirador.wygljava.agent.data.bean.my;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class BProjectInfo extends BBase {

    public int ID;
    public String HouseName;
    public String CityName;
    public String ResName;
    public int ResKind;
    public int SubDBConfigID;

    public HashMap<String, String> getReqData(String sort, int PageIndex, int PageSize, String mKeyWord, int projectState, boolean IsReceive, boolean IsShare) {
        APICode = "2011";
        HashMap<String, String> mHashMap = super.getReqData();
        mHashMap.put("OrderStr", sort);
        mHashMap.put("PageIndex", PageIndex + "");
        mHashMap.put("PageSize", PageSize + "");
        // The search keyword is sent under the Condition key.
        mHashMap.put("Condition", mKeyWord);
        // projectState is sent as IsGetPrecinctLevel.
        mHashMap.put("IsGetPrecinctLevel", projectState + "");
        //IsShare 优先为2，其次 IsReceive 为1，否则为0
        int Type = IsShare ? 2 : (IsReceive ? 1 : 0);
        mHashMap.put("Type", Type + "");
        mHashMap.put("AppId", "YOUR_APP_ID");
        mHashMap.put("AppClientType", "mb");
        return mHashMap;
    }

    public HashMap<String, String> getPrecinctReqData(String sort) {
        APICode = "52";
        HashMap<String, String> mHashMap = super.getReqData();
        // The sort argument is sent as ShowCompany, not as an order value.
        mHashMap.put("ShowCompany", sort);
        return mHashMap;
    }

}
