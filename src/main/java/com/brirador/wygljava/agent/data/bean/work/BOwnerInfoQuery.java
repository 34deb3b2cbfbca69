/*
 * Holds an owner's contact and house details and builds the request for them under the fixed code
 * 2008, which is set in the constructor.
 */
package com.brirador.wygljava.agent.data.bean.work;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 业主查询返回详情
 */
public class BOwnerInfoQuery extends BBase implements Serializable {

    public String CustomerName;
    public String MobilePhone;
    public String HomePhone;
    public String WorkPhone;
    public String DisplayPhone;
    public String BirthDay;
    public String LinkMan;
    public String HurryPhone;
    public String IDNumber;
    public String HouseName;
    public Integer HouseID;
    public Integer ID;

    public BOwnerInfoQuery(){
        APICode = "2008";
    }

    /**
     * Both overloads put the id under the key "ID". A literal null argument matches both overloads
     * and does not compile without a cast.
     */
    public HashMap<String, String> getReqData(Integer houseId) {
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ID", houseId + "");
        return reqData;
    }

    /**
     * A null houseId becomes the text "null" here as well.
     */
    public HashMap<String, String> getReqData(String houseId) {
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ID", houseId + "");
        return reqData;
    }

}
