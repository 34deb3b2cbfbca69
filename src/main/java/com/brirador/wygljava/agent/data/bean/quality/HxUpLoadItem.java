/*
 * Carries the summary counts, rates and times of one check plan for upload under code 6125. Each
 * instance owns a BaseRequestBean that points back to it, and Upload attaches a list to that
 * wrapper.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.List;

public class HxUpLoadItem extends BBase {
    public int ID;
    public int CheckCount;
    public int IsChecked;
    public int ReviseCount;
    public int NoPassCount;
    public int ItemCount;
    public int UpdateUserID;
    public float CoverRate;
    public float PassRate;
    public String CheckStart;
    public String CheckEnd;
    /**
     * This wrapper is what Upload returns; its t field refers back to this bean.
     */
    public BaseRequestBean t = new BaseRequestBean();


    /**
     * Links the wrapper back to this instance, so whoever receives the wrapper can reach the bean
     * and its APICode.
     */
    public HxUpLoadItem() {
        t.t = this;
    }

    /**
     * Sets the code and replaces the wrapper's Data with the given list, then returns the same
     * wrapper object each time; a second call overwrites the list from the first.
     */
    public BaseRequestBean Upload(List<HxUpLoadItem> Data) {
        APICode = "6125";

        t.Data = Data;

        return t;
    }


}
