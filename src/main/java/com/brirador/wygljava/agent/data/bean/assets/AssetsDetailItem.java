/*
 * Builds the request for API 6003, which fetches detail items for the selected plans. Their IDs go
 * into an SQL IN list in the Condition field, and one page of up to 9999 rows is requested.
 */
package com.brirador.wygljava.agent.data.bean.assets;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;
import java.util.List;

public class AssetsDetailItem extends BBase {

    public HashMap<String, String> getReqData(List<AssetsDetailList> selectPlanList){
        APICode = "6003";
        HashMap<String, String> parms = super.getReqData();
        parms.put("PageSize", 9999 + "");
        parms.put("PageIndex", "0");

        Integer ID = null;
        String strSelectID = "";
        // The last ID gets the closing parenthesis instead of a comma. For example, IDs 4 and 9
        // produce "(4,9)" and the condition " and A.ID IN(4,9)". An empty list adds no Condition
        // key.
        if (selectPlanList.size() > 0) {
            strSelectID = "(";
            for (int i = 0; i < selectPlanList.size() - 1; i++) {
                ID = selectPlanList.get(i).ID;
                strSelectID = strSelectID.concat(ID + ",");
            }
            ID = selectPlanList.get(selectPlanList.size() - 1).ID;
            strSelectID = strSelectID.concat(ID + ")");
        }

        if (!strSelectID.equals("")) {
            parms.put("Condition", " and A.ID IN" + strSelectID);
        }
        parms.put("OrderStr", "");
        return parms;
    }
}
