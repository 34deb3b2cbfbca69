/*
 * Builds the same old-and-new password request as BAccountPsdReset, but under code 900801, which
 * BuserInfoReset also uses. PassWord and NewPassWord are added to the base request data.
 */
package com.brirador.wygljava.agent.data.bean.userInfo;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class BAccountUpdate extends BBase {

    public String PassWord;
    public String NewPassWord;

    public BAccountUpdate() {
        APICode = "900801";
    }

    public HashMap<String, String> getReqData(String oldPassWord, String newPassWord) {
        HashMap reqData = super.getReqData();
        reqData.put("PassWord", oldPassWord);
        reqData.put("NewPassWord", newPassWord);
        return reqData;
    }
}
