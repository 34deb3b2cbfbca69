/*
 * Builds the request map for fetching an access token. It sets APICode on the instance, then adds
 * the staff number, the password and the device MAC address from LocalStoreSingleton to the base
 * request data.
 */
package com.brirador.wygljava.agent.data.bean.system;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

public class B_YaZhuShou extends BBase {
    public HashMap<String, String> getAccessToken(String staffNo,String passWord)
    {
        APICode = "YzsGetAccessToken";
        HashMap reqData = super.getReqData();
        reqData.put("staffNo", staffNo);
        reqData.put("PassWord", passWord);

        reqData.put("Mac", LocalStoreSingleton.getInstance().getMacAddress());
        return reqData;
    }
}
