/*
 * Describes a reminder entry and builds its request. The constructor fixes the request code, and
 * getReqData adds the push client ID held in the local store. The getters turn the raw fields into
 * display text: they cap the count and replace null titles with empty strings.
 */
package com.brirador.wygljava.agent.data.bean.remind;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

public class B_Remind extends BBase {

    //push的注册ClientID
    public String PushClientID;
    // 消息类型
    public int MatterType;

    //消息的数量
    public int MatterCount;

    //消息主标题
    public String MatterTitle1;

    //消息副标题
    public String MatterTitle2;

    //消息副标题
    public String MatterTitle3;

    public B_Remind() {
        APICode = "12005";
    }

    @Override
    public HashMap<String, String> getReqData() {
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("PushClientID", LocalStoreSingleton.getInstance().getPushClientID());

        return reqData;
    }

    public int getMatterType() {
        return MatterType;
    }

    public String getMatterCount() {

        // A count of 150 gives "99+", 0 gives an empty string and 7 gives "7"; a negative count
        // falls through to its plain digits, such as "-3".
        if (MatterCount > 99) return "99+";
        else if (MatterCount == 0) return "";
        else return MatterCount + "";
    }

    public String getMatterTitle1() {
        // The assignment inside the return stores the empty string, so later reads of the field
        // also see it instead of null.
        if (MatterTitle1 == null) return MatterTitle1 = "";

        return MatterTitle1;
    }

    public String getMatterTitle2() {

        if (MatterTitle2 == null) return MatterTitle2 = "";

        return MatterTitle2;
    }

    public String getMatterTitle3() {

        if (MatterTitle3 == null) return MatterTitle3 = "";
        return MatterTitle3;
    }


}
