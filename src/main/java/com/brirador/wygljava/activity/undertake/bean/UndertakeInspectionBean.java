/*
 * Builds the request parameters for inspection statistics by filling the map from BBase.getReqData
 * with API code 6908 and a user ID.
 */
package com.brirador.wygljava.activity.undertake.bean;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;

/**
 * @类名称 UndertakeInspectionBean
 * @类功能描述 巡检统计请求bean
 */

public class UndertakeInspectionBean extends BBase {

     /**
      * The request bean gets this object as its t field in the constructor.
      */
     BaseRequestBean request = new BaseRequestBean();

    public UndertakeInspectionBean() {

        request.t = this;
    }

    public HashMap<String, String> getUndertakeInspectionCount(int ConsultantID) {
        this.APICode = "6908";
        // APICode is set before getReqData runs, so the map it builds can pick up code 6908.
        HashMap map = super.getReqData();

        // The int ID is sent as its decimal text, for example 42 becomes "42".
        map.put("UserID", ConsultantID + "");
        return map;
    }
}
