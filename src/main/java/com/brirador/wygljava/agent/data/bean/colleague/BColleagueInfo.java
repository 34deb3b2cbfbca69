/*
 * Builds request parameter maps for colleague-list, area and subordinate queries, and its public
 * fields hold one colleague record with department, area and phone details. Each builder assigns
 * the inherited APICode first, then takes the base map from getReqData and adds its own keys, so
 * the code left on the instance is the one from the last builder called. getBllUser is the entry
 * point for the department list and hands off to getColleague for one company ID.
 */
package com.brirador.wygljava.agent.data.bean.colleague;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.io.Serializable;
import java.util.HashMap;

public class BColleagueInfo extends BBase implements Serializable {
    public long UserID;
    public String UserName;
    public String DepartmentID;
    public String DepartmentName;
    public String PhotoUrl;
    public String MobilePhone;
    public int IsHidePhone;
    public int AreaID;
    public String AreaName;
    public int AreaLevel;

    public HashMap<String, String> getBllUser(String departmentID, String isAllSub, int pageSize, int pageIndex) {
        // When the stored company ID equals "197", the same four arguments go to getColleague, so
        // the map carries APICode 900501 instead of 9005 with identical keys.
        if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID()))
            return getColleague(departmentID, isAllSub, pageSize, pageIndex);

        APICode = "9005";
        HashMap<String, String> reqData = super.getReqData();

        reqData.put("DepartmentID", departmentID);
        reqData.put("ShowKind", isAllSub);
        // Integers are sent as strings through concatenation, so a pageSize of 20 becomes "20".
        reqData.put("PageSize", pageSize + "");
        reqData.put("PageIndex", pageIndex + "");

        return reqData;
    }

    public HashMap<String, String> getColleague(String departmentID, String isAllSub, int pageSize, int pageIndex) {
        APICode = "900501";
        HashMap<String, String> reqData = super.getReqData();

        reqData.put("DepartmentID", departmentID);
        reqData.put("ShowKind", isAllSub);
        reqData.put("PageSize", pageSize + "");
        reqData.put("PageIndex", pageIndex + "");

        return reqData;
    }

    /**
     * The repair user ID is sent under UserID, and the departmentID argument is sent under the
     * AreaID key.
     */
    public HashMap<String, String> getArea(int RepairUserID, String departmentID, int level) {
        APICode = "602022";
        HashMap<String, String> reqData = super.getReqData();

        reqData.put("UserID", RepairUserID + "");
        reqData.put("AreaID", departmentID);
        reqData.put("AreaLevel", level + "");

        return reqData;
    }

    /**
     * Sends the same four keys as getBllUser but under its own API code, with no company-specific
     * branch.
     */
    public HashMap<String, String> getSubordinate(String departmentID, String isAllSub, int pageSize, int pageIndex) {

        APICode = "900505";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("DepartmentID", departmentID);
        reqData.put("ShowKind", isAllSub);
        reqData.put("PageSize", pageSize + "");
        reqData.put("PageIndex", pageIndex + "");

        return reqData;
    }


}
