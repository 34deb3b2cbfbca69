/*
 * Holds one image slide and overrides the no-argument getReqData so the base map is built under
 * code 2535 with no extra parameters.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class BImagePager extends BBase {
    public int ID;
    public String Title;
    public String ImgUrl;

    @Override
    public HashMap<String, String> getReqData() {
        APICode = "2535";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        return mapNewsRequest;
    }
}
