/*
 * Request bean for a reminder banner, whose Url field holds the image address; its getReqData adds
 * nothing to the base map.
 */
package com.brirador.wygljava.agent.data.bean.remind;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class B_RemindBanner extends BBase {

    public String Url;//图片地址

    public B_RemindBanner() {
        APICode = "12043";
    }

    @Override
    public HashMap<String, String> getReqData() {
        HashMap<String, String> reqData = super.getReqData();

        return reqData;
    }

}
