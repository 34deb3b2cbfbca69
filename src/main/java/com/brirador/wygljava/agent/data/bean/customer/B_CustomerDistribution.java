/*
 * Carries a customer-clue assignment to a consultant and builds its requests. The constructor sets
 * APICode 53 for plain getReqData calls.
 */
package com.brirador.wygljava.agent.data.bean.customer;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class B_CustomerDistribution extends BBase {



    public int ConsultantID;
    public int GroupID;
    public String GroupName;
    public String ConsultantName;
    public String ConsultantAccount;
    public String ClueIDs;
    public String IsAlterBussiness;

    public B_CustomerDistribution() {
        APICode = "53";
    }

    /**
     * Only delegates to the base getReqData and adds no keys.
     */
    @Override
    public HashMap<String, String> getReqData() {
        return super.getReqData();
    }


    /**
     * Switches APICode to 12036 on this instance and sends the string arguments, not the
     * same-named fields, as ClueIDs, ConsultantID and IsAlterBussiness.
     */
    public HashMap<String, String> getDistributionCrmReqData(String ClueIDs, String ConsultantID, String IsAlterBussiness) {
        APICode = "12036";
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ClueIDs", ClueIDs);
        reqData.put("ConsultantID", ConsultantID);
        reqData.put("IsAlterBussiness", IsAlterBussiness);
        return reqData;
    }


}
