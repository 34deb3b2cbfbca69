/*
 * Builds the push-message requests: list messages, optionally filtered by read state, mark one or
 * all as read, query the unread count and switch push notification on or off. Every builder adds
 * the device Mac from LocalStoreSingleton next to its own keys. Each one also overwrites the
 * inherited APICode, so an instance reflects only its last request. Marking a single message read
 * also triggers a badge refresh while the map is built.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import android.content.Context;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.BadgeUtils;

import java.util.HashMap;

public class BMessageCenter extends BBase {
    BaseRequestBean t = new BaseRequestBean();

    public BMessageCenter() {
        t.t = this;
    }

    /**
     * Both overloads share code 48; this one omits IsRead, so no read-state filter is sent, while
     * the four-argument form adds it.
     */
    public HashMap<String, String> getMessageList(int pageSize, int pageIndex, int orderBy) {
        APICode = "48";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("PageSize", String.valueOf(pageSize));
        mapNewsRequest.put("PageIndex", String.valueOf(pageIndex));
        mapNewsRequest.put("OrderBy", "" + orderBy);
        mapNewsRequest.put("Mac", LocalStoreSingleton.getInstance().getMacAddress());
        return mapNewsRequest;
    }
    
    public HashMap<String, String> getMessageList(int pageSize, int pageIndex, int orderBy, int isRead) {
        APICode = "48";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("PageSize", String.valueOf(pageSize));
        mapNewsRequest.put("PageIndex", String.valueOf(pageIndex));
        mapNewsRequest.put("OrderBy", "" + orderBy);
        mapNewsRequest.put("IsRead", "" + isRead);
        mapNewsRequest.put("Mac", LocalStoreSingleton.getInstance().getMacAddress());
        return mapNewsRequest;
    }

    /**
     * BadgeUtils.markerChange runs here, as soon as the map is built, so the badge refresh happens
     * even if the request is never sent or fails. icID is a long and is sent as PushMsgID.
     */
    public HashMap<String, String> setMessageReaded(Context context, long icID) {
        APICode = "49";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("PushMsgID", String.valueOf(icID));
        mapNewsRequest.put("Mac", LocalStoreSingleton.getInstance().getMacAddress());
        BadgeUtils.markerChange();
        return mapNewsRequest;
    }

    /**
     * The push client ID and user ID are read from LocalStoreSingleton when the map is built, not
     * passed in, so they follow whatever is stored at that moment.
     */
    public HashMap<String, String> setMessageAllReaded() {
        APICode = "9905";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("PushClientID", String.valueOf(LocalStoreSingleton.getInstance().getPushClientID()));
        mapNewsRequest.put("UserID", String.valueOf(LocalStoreSingleton.getInstance().getUserId()));
        mapNewsRequest.put("Mac", LocalStoreSingleton.getInstance().getMacAddress());
        return mapNewsRequest;
    }

    public HashMap<String, String> setMessageUnReadedCount() {
        APICode = "251301";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        // DataFlag is a fixed comma-delimited value that takes no argument.
        mapNewsRequest.put("DataFlag", ",6,");
        mapNewsRequest.put("Mac", LocalStoreSingleton.getInstance().getMacAddress());
        return mapNewsRequest;
    }

    public HashMap<String, String> setIsPushNotify(boolean isAliveCheck) {
        APICode = "50";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        // true sends IsEnabled "1", false sends "0".
        mapNewsRequest.put("IsEnabled", isAliveCheck == true ? "1" : "0");
        mapNewsRequest.put("Mac", LocalStoreSingleton.getInstance().getMacAddress());
        return mapNewsRequest;
    }
}
