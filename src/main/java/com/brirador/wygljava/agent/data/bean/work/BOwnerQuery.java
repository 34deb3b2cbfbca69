/*
 * Holds one owner row from a search and builds three request maps. The first is a paged keyword
 * search under a code the caller gives, the second a house-filtered list under 2015, and the third
 * a precinct request under 9906 that adds no keys.
 */
package com.brirador.wygljava.agent.data.bean.work;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 业主查询
 */
public class BOwnerQuery extends BBase {

    public Integer CustomerID;
    public String CustomerName;
    public String CustomerType;
    public String CustomerTypeName;
    public String DisplayPhone;
    public Integer HouseID;
    public String HouseName;
    public String LinkMobilePhone;
    public String LinkPhone;
    public String MobilePhone;
    public String RoomStatus;
    public String RoomStatusName;
    public String WorkPhone;

    /**
     * For (1, 20, null, code) the map holds CurrentPage "1" and PageSize "20" with no Keyword
     * entry. Null page values become the text "null".
     */
    public HashMap<String, String> getReqData(Integer currentPageIndex, Integer pageSize, String keyWorkd,String Code) {
        APICode = Code;
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("CurrentPage", currentPageIndex + "");
        reqData.put("PageSize", pageSize + "");
        if (keyWorkd != null)
            reqData.put("Keyword", keyWorkd);

        return reqData;
    }

    /**
     * This overload always asks for page 0 with 10 rows, and leaves HouseID out when ParentID is
     * null.
     */
    public HashMap<String, String> getReqData(String ParentID) {
        APICode = "2015";

        HashMap<String, String> reqData = super.getReqData();
        reqData.put("CurrentPage", "0");
        reqData.put("PageSize", "10");
        if (ParentID != null)
            reqData.put("HouseID", ParentID);

        return reqData;
    }

    public HashMap<String, String> getPrecinctData() {
        APICode = "9906";
        return super.getReqData();
    }

}
