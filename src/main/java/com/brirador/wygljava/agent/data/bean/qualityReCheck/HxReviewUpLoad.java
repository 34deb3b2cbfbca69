/*
 * Holds one review result row and wraps a list of such rows in a new request bean with API code
 * 6151, linking the bean back to this object through t.
 */
package com.brirador.wygljava.agent.data.bean.qualityReCheck;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.List;

public class HxReviewUpLoad extends BBase {
    public int ID;
    public int IsReviewPass;
    public String ReviewDate;
    public String ReviewResult;
    public int ReviewUserID;
    public BaseRequestBean t;


    public BaseRequestBean Upload(List<HxReviewUpLoad> hxUpdateData) {
        APICode = "6151";
        t = new BaseRequestBean();
        t.t = this;
        t.Data = hxUpdateData;
        return t;
    }
}
