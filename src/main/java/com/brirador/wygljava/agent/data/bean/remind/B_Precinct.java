/*
 * Builds parameter maps for three precinct requests. Each builder overwrites the inherited
 * APICode, then adds at most one key to the base map from getReqData, so the last builder called
 * on an instance decides which code it carries.
 */
package com.brirador.wygljava.agent.data.bean.remind;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 小区BEAN
 */
public class B_Precinct extends BBase {

    //小区ID
    public int HouseID;


    //小区名称
    public String HouseName;


    public HashMap<String, String> getPrecinctReqData(String showCompany) {
        APICode = "4007";//获取小区
        HashMap<String, String> reqData = super.getReqData();
        // The caller's value goes in unchanged; HashMap accepts a null value here as well.
        reqData.put("ShowCompany", showCompany);
        return reqData;
    }

    public HashMap<String, String> getDefautlPrecinctReqData() {
        APICode = "9906";
        return super.getReqData();
    }

    public HashMap<String, String> setDefautlPrecinctReqData(String precinctId) {
        APICode = "9907";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("PrecinctID", precinctId);
        return reqData;
    }
}
