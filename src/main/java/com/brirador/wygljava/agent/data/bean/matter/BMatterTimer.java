/*
 * Builds three requests over the same message list: a paged keyword query (2514), mark all read
 * (2540) and mark one read by message ID (2516). The constructor links a BaseRequestBean back to
 * this bean, and each builder overwrites APICode.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;

public class BMatterTimer extends BBase {
    BaseRequestBean t = new BaseRequestBean();

    public BMatterTimer(){
        t.t = this;
    }

    /**
     * pageIndex is sent under CurrentPage; keyword is stored as given, so a null stays a null map
     * value.
     */
    public HashMap<String, String> getTimer(String keyword, int pageSize, int pageIndex, int queryFlag) {
        APICode = "2514";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("KeyWord", keyword);
        mapNewsRequest.put("PageSize", "" + pageSize);
        mapNewsRequest.put("CurrentPage", "" + pageIndex);
        mapNewsRequest.put("QueryFlag", "" +queryFlag);
        return mapNewsRequest;
    }

    public HashMap<String, String> setTimerAllReaded() {
        APICode = "2540";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        return mapNewsRequest;
    }

    /**
     * messageID is a primitive int and cannot be null, e.g. 42 sends MessageID "42".
     */
    public HashMap<String, String> setTimerRead(int messageID) {
        APICode = "2516";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("MessageID", "" + messageID);
        return mapNewsRequest;
    }

}
