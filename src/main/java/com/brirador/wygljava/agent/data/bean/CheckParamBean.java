/*
 * Request bean for service parameter values. getServiceParamType sets APICode to 9904 and adds
 * ParamTypeID to the common BBase parameters; the three fields hold one returned value.
 */
package com.brirador.wygljava.agent.data.bean;

import java.util.HashMap;

public class CheckParamBean extends BBase {
    public int ParamValueID;// ID
    public String ParamValue;
    public String ParamValueName;

    public CheckParamBean() {
    }

    public HashMap<String, String> getServiceParamType(String ParamTypeID) {
        APICode = "9904";
        HashMap<String, String> dataMap = super.getReqData();
        dataMap.put("ParamTypeID", ParamTypeID);
        return dataMap;
    }

}
