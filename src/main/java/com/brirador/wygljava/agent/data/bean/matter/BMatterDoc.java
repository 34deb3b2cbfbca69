/*
 * Builds the paged document query (code 2530) and the mark-all-read request (code 2542), and keeps
 * a BaseRequestBean whose t field points back at this bean.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;

public class BMatterDoc extends BBase {
    BaseRequestBean t = new BaseRequestBean();
    /**
     * Linking t to this object during construction means code reading t.t reaches this same bean,
     * including whatever APICode the last builder set.
     */
    public BMatterDoc(){
        t.t = this;
    }
    /**
     * pageIndex goes under the key CurrentPage, and keyword is stored as given, null included.
     */
    public HashMap<String, String> getDoc(String keyword, int pageSize, int pageIndex, int queryFlag, int classTypeId) {
        APICode = "2530";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("KeyWord", keyword);
        mapNewsRequest.put("PageSize", "" + pageSize);
        mapNewsRequest.put("CurrentPage", "" + pageIndex);
        mapNewsRequest.put("QueryFlag", "" + queryFlag);
        mapNewsRequest.put("ClassTypeID", "" + classTypeId);
        return mapNewsRequest;
    }

    public HashMap<String, String> setDocAllReaded() {
        APICode = "2542";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        return mapNewsRequest;
    }


}
