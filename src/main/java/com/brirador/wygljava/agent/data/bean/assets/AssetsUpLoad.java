/*
 * Wraps an inventory result upload for API 6004. The object itself becomes the header, and the
 * item list is sent as the payload.
 */
package com.brirador.wygljava.agent.data.bean.assets;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.List;

public class AssetsUpLoad extends BBase {

    public int ID;
    public int UserID;
    public int Result;
    public int MobileInventory;
    public String Remark;
    public String CreateTime;
    public int Status;
    public BaseRequestBean t;


    /**
     * Stores the new BaseRequestBean in field t, with this object as t.t and items as Data. It
     * returns the same bean, so each call replaces the previous one.
     */
    public BaseRequestBean Upload(List<AssetsUpLoad> items) {
        APICode = "6004";
        t = new BaseRequestBean<>();
        t.t = this;
        t.Data = items;

        return t;
    }
}
