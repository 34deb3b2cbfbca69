/*
 * Holds one node of a house tree, with nested nodes of the same type in lsChild, and builds the
 * request map for one level under code 2050.
 */
package com.brirador.wygljava.agent.data.bean.work;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;
import java.util.List;

/**
 * 楼栋查询
 */
public class BHouseQuery extends BBase {
    public Integer ID;
    public String HouseName;
    public String AncestorID;
    public Integer ResKind;
    public String ResID;
    public String ResName;
    public String ResComment;

    public Integer CustomerID;
    public String CustomerName;
    public String CustomerType;
    public String CustomerTypeName;

    public String MobilePhone;
    public String LinkMobilePhone;
    public String WorkPhone;
    public String LinkPhone;
    public String DisplayPhone;
    public List<BHouseQuery> lsChild;

    /**
     * A null ParentID leaves HouseID out of the map; any other value is passed on as given.
     */
    public HashMap<String, String> getReqData(String ParentID) {
        APICode = "2050";

        HashMap<String, String> reqData = super.getReqData();
        if (ParentID != null)
            reqData.put("HouseID", ParentID);

        return reqData;
    }

}
