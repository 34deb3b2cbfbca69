/*
 * Holds a precinct's performance goal and completion, requested by DateType and TypeID under code
 * 12039, and formats the values for display.
 */
package com.brirador.wygljava.agent.data.bean.performance;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.math.BigDecimal;
import java.util.HashMap;

public class B_PerformancePrecinct extends BBase {

    public B_PerformancePrecinct() {
        APICode = "12039";
    }

    public String DateType;
    public String TypeID;
    public String Complete;
    public String CompletionRate;
    public String Goal;

    public HashMap<String, String> getReqData(String DateType, String TypeID) {
        HashMap<String, String> hashMap = super.getReqData();
        hashMap.put("DateType", DateType);
        hashMap.put("TypeID", TypeID);
        return hashMap;
    }
    public String getComplete() {
        // Complete is parsed as a decimal and rounded half up to a whole number, so "12.5" gives
        // "13". Null or non-numeric text throws.
        return "" + new BigDecimal(Complete).setScale(0, BigDecimal.ROUND_HALF_UP);
    }

    public B_PerformancePrecinct setComplete(String complete) {
        Complete = complete;
        return this;
    }

    /**
     * Pads a one-digit fraction and adds "%": "85.5" becomes "85.50%", "85" stays "85%" and null
     * becomes "0.00%". The padded value is written back into the field, so later calls give the
     * same result.
     */
    public String getCompletionRate() {
        if (CompletionRate == null) {
            CompletionRate = "0.00";
        }

        if (CompletionRate.contains(".")) {
            String[] decimal = CompletionRate.split("\\.");
            if (decimal[1].length() < 2) {
                CompletionRate += "0";
            }
        }
        return CompletionRate + "%";
    }

    public B_PerformancePrecinct setCompletionRate(String completionRate) {
        CompletionRate = completionRate;
        return this;
    }

}
