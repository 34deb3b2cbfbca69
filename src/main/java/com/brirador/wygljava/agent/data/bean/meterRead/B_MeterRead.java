/*
 * Builds meter-reading requests whose API code is the caller's prefix joined to a fixed suffix.
 * The count and download methods return parameter maps that include the stored user and precinct
 * IDs. The upload method instead fills a single BaseRequestBean created in the constructor and
 * returns it.
 */
package com.brirador.wygljava.agent.data.bean.meterRead;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.meterRead.MeterReadE_Save;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

public class B_MeterRead extends BBase {

    /**
     * This bean is created once and reused, so every upload returns the same object with its Data
     * replaced.
     */
    BaseRequestBean requestBean;

    public B_MeterRead() {
        requestBean = new BaseRequestBean<>();
        // The bean keeps a reference back to this builder.
        requestBean.t = this;
    }

    /**
     * 2027:获取抄表数量
     *
     * @return
     */
    public HashMap<String, String> getMeterCount(String apiCode) {
        // The prefix is concatenated as text. For example, a prefix "A" gives "A2027" and an empty
        // prefix gives "2027".
        APICode = apiCode + "2027";

        HashMap<String, String> reqData = super.getReqData();
        reqData.put("UserID", String.valueOf(LocalStoreSingleton.getInstance().getUserId()));
        // HouseID is filled from the stored precinct ID, not from a house value.
        reqData.put("HouseID", String.valueOf(LocalStoreSingleton.getInstance().getPrecinctID()));
        return reqData;
    }

    /**
     * 2028:分页下载抄表数据
     *
     * @return
     */
    public HashMap<String, String> meterDown(String apiCode, int currentPage, int pageSize) {
        APICode = apiCode + "2028";

        HashMap<String, String> reqData = super.getReqData();
        reqData.put("UserID", String.valueOf(LocalStoreSingleton.getInstance().getUserId()));
        reqData.put("HouseID", String.valueOf(LocalStoreSingleton.getInstance().getPrecinctID()));
        // The current page goes under PageIndex, and both paging numbers are sent as decimal
        // strings.
        reqData.put("PageIndex", String.valueOf(currentPage));
        reqData.put("PageSize", String.valueOf(pageSize));
        return reqData;
    }

    public BaseRequestBean meterUpload(String apiCode, MeterReadE_Save data) {
        APICode = apiCode + "2023";

        // Assigning Data overwrites the previous upload's payload on the shared bean.
        requestBean.Data = data;
        return requestBean;
    }
}
