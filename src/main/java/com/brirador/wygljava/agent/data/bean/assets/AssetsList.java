/*
 * Builds the requests for the asset plan APIs. These are the current user's plan list with a given
 * status (6001) and the process (6005) and detail (6006) lookups by plan ID.
 */
package com.brirador.wygljava.agent.data.bean.assets;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

public class AssetsList extends BBase {

    public HashMap<String, String> getReqData(int inProgress) {
        APICode = "6001";
        HashMap<String, String> parms = super.getReqData();

        parms.put("PageSize", 9999 + "");
        parms.put("PageIndex", "0");
        // The condition restricts the list to the logged-in user from LocalStoreSingleton and to
        // the given status. For example, user 8 with status 1 gives "and A.UserID=8 and
        // A.Status=1".
        parms.put("Condition", "and A.UserID=" + LocalStoreSingleton.getInstance().getUserId() + " and A.Status=" + inProgress);
        // Results are ordered by descending ID.
        parms.put("OrderStr", " A.ID Desc");
        return parms;
    }

    public HashMap<String, String> getReqDataProcess(Long ID) {
        APICode = "6005";
        HashMap<String, String> parms = super.getReqData();
        // A null ID is sent as the text "null", because the Long is concatenated into a string.
        parms.put("ID", "" + ID);
        return parms;
    }

    public HashMap<String, String> getReqDataDetail(Long ID) {
        APICode = "6006";
        HashMap<String, String> parms = super.getReqData();
        parms.put("ID", "" + ID);
        return parms;
    }

}
