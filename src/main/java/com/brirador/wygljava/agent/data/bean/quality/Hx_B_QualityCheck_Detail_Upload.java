/*
 * Wraps a list of saved check details for upload under code 612103, using the same back-linked
 * BaseRequestBean pattern as HxUpLoadItem.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckDetailE_Save;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.List;

public class Hx_B_QualityCheck_Detail_Upload extends BBase {
    public BaseRequestBean t = new BaseRequestBean();
    /**
     * Points the wrapper's t at this bean so the wrapper carries it along with the data.
     */
    public Hx_B_QualityCheck_Detail_Upload() {
        t.t = this;
    }

    /**
     * Replaces Data on the shared wrapper and returns that wrapper.
     */
    public BaseRequestBean Upload(List<HxCheckDetailE_Save> Data)
    {

        APICode = "612103";

        t.Data = Data;
        return t;
    }
}
