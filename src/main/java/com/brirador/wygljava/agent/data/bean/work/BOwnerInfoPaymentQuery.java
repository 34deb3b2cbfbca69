/*
 * Holds one paid-charge record for an owner and builds its request map, with the request code
 * supplied by the caller.
 */
package com.brirador.wygljava.agent.data.bean.work;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 业主缴费查询
 */
public class BOwnerInfoPaymentQuery extends BBase implements Serializable {

    public String ChargeCycle;
    public long ChargeDetailID;
    public String ChargeItemID;
    public String ChargeItemName;
    public Integer ChargeItemTypeID;

    public float ChargePaid ;
    public String CreateDateTime;
    public String PaidTypeName;
    public String UpdateDateTime;
    public String RealDoDate;

    public HashMap<String, String> getReqData(Integer customerID, String Code) {
        APICode = Code;
        HashMap<String, String> reqData = super.getReqData();
        // A null customerID is sent as the text "null", because the value is concatenated with an
        // empty string.
        reqData.put("CustomerID", customerID + "");

        return reqData;
    }

}
