/*
 * Holds one news item from a paged news list and builds the list query under code 2504.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class BMatterNewsQueryList extends BBase {

    public Integer ID;
    public Integer TopPoint;
    /**
     * The chained assignment sets TopPoint to 0 and then Hits to the same 0, since initializers
     * run in order; ID and IsRead, by contrast, start as null.
     */
    public Integer Hits = TopPoint = 0;
    public String Content;

    public String Title;
    public String Summary;
    public String URL;

    public String CreateUserName;
    public String CreateDateTime;

    public Integer IsRead;
    public String CreateDateTimeDisplayStr;
    public long PicFileID;

    /**
     * Only the keyword is optional: a null keyWord omits the Keyword key, while a null
     * currentPage, pageSize or queryFlag is still sent as the text null.
     */
    public HashMap<String, String> getReqData(Integer currentPage, Integer pageSize, String keyWord, Integer queryFlag) {
        APICode = "2504";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("CurrentPage", "" + currentPage);
        mapNewsRequest.put("PageSize", "" + pageSize);
        mapNewsRequest.put("QueryFlag", "" + queryFlag);
        if (keyWord != null) {
            mapNewsRequest.put("Keyword", keyWord);
        }
        return mapNewsRequest;
    }

}
