/*
 * Builds the request for API 6002, which lists the detail rows of one inventory. It fetches up to
 * 9999 rows in a single page.
 */
package com.brirador.wygljava.agent.data.bean.assets;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class AssetsDetailList extends BBase {
    /**
     * This ID is read by AssetsDetailItem when it builds its IN list.
     */
    public int ID;

    public HashMap<String, String> getReqData(int InventoryID){
        APICode = "6002";
        HashMap<String, String> parms = super.getReqData();

        parms.put("PageSize", 9999 + "");
        parms.put("PageIndex", "0");
        // Example: InventoryID 5 gives the condition " and A.InventoryID=5".
        parms.put("Condition", " and A.InventoryID=" + InventoryID);
        parms.put("OrderStr", "");
        return parms;
    }
}
