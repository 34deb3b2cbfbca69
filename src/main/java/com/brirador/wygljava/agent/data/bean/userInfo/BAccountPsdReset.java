/*
 * Builds a password change request under code 3, which the constructor sets. The request is the
 * base request data with the old password under PassWord and the new one under NewPassWord.
 */
package com.brirador.wygljava.agent.data.bean.userInfo;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class BAccountPsdReset extends BBase {

    public String PassWord;
    public String NewPassWord;

    public BAccountPsdReset() {
        APICode = "3";
    }

    public HashMap<String, String> getReqData(String oldPassWord, String newPassWord) {
        HashMap reqData = super.getReqData();
        reqData.put("PassWord", oldPassWord);
        reqData.put("NewPassWord", newPassWord);
        return reqData;
    }
}
