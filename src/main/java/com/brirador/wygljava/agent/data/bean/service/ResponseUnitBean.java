/*
 * Describes one responsible supplier company and builds the request map that searches such
 * companies by name, setting APICode before taking the base map from getReqData.
 */
package com.brirador.wygljava.agent.data.bean.service;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class ResponseUnitBean extends BBase {
    public int ID;
    public long PurveyCompanyID;
    public String PurveyCompanyName;
    public String Remark;
    public int CreateUserID;
    public String CreateUserName;
    public int UpdateUserID;
    public String UpdateUserName;
    public String UpdateDateTime;
    public String CreateDateTime;

    /**
     * The name is put into the map unchanged, so a null name is stored as null.
     */
    public HashMap<String, String> getResponseUnitList(String purveyCompanyName) {
        this.APICode = "252016";
        HashMap<String, String> hm = super.getReqData();
        hm.put("PurveyCompanyName", purveyCompanyName);
        return hm;
    }

}
