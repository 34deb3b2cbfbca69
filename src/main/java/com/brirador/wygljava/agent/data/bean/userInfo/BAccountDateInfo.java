/*
 * Holds rank counts and their percentages from the server's reply. The getReqData override sets
 * APICode to 9013 before delegating, so any call to getReqData on this type builds that request.
 */
package com.brirador.wygljava.agent.data.bean.userInfo;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class BAccountDateInfo extends BBase {
    public Integer DocumentRank;
    public Integer MailRank;
    public Integer BMPRank;

    public float DocumentRankPer;
    public float MailRankPer;
    public float BMPRankPer;

    @Override
    public HashMap<String, String> getReqData() {
        APICode = "9013";
        return super.getReqData();
    }
}
