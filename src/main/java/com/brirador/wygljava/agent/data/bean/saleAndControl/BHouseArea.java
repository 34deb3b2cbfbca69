/*
 * Holds an area's code and name and builds the area request, which sends the caller's precinct ID
 * under PrecinctID.
 */
package com.brirador.wygljava.agent.data.bean.saleAndControl;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

/**
 * 面积区域
 */
public class BHouseArea extends BBase {
    public String ID; //区域编码
    public String Name;//区域名称

    public BHouseArea() {
        APICode = "12046";//获取区域
    }

    public HashMap<String, String> getReqData(String precinctId) {
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("PrecinctID", precinctId);

        return reqData;
    }
}
