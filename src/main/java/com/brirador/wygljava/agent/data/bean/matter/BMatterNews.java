/*
 * Holds a news category and builds its request under code 2505 with only the base parameters.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class BMatterNews extends BBase{

    public String KindId;
    public String KindName;

    @Override
    public HashMap<String, String> getReqData() {
        APICode = "2505";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        return mapNewsRequest;
    }
}
