/*
 * Builds the request map for a colleague search by user name, and its fields hold one search hit,
 * including an ancestor name. getBllUser sets APICode 9006 unless the stored company ID is "197";
 * in that case getColleague sends the same UserName key under 900601.
 */
package com.brirador.wygljava.agent.data.bean.colleague;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

public class BColleagueSearch extends BBase {
    public long UserID;
    public String UserName;
    public String DepartmentID;
    public String DepartmentName;
    public String AncestorName;
    public String PhotoUrl;
    public String MobilePhone;
    public int IsHidePhone;

    public HashMap<String, String> getBllUser(String userName) {
        if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID()))
            return getColleague(userName);

        APICode = "9006";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("UserName", userName);
        return reqData;
    }

    public HashMap<String, String> getColleague(String userName) {
        APICode = "900601";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("UserName", userName);
        return reqData;
    }
}
