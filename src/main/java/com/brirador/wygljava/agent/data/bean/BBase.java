/*
 * Base request bean: subclasses set APICode to choose the endpoint and add their own entries to
 * the map from getReqData. getReqData takes the common parameters from LocalStoreSingleton, not
 * from this object's Account, UserId, PrecinctID or LngLat fields.
 */
package com.brirador.wygljava.agent.data.bean;

import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.io.Serializable;
import java.util.HashMap;

public class BBase implements Serializable {
    public String APICode;
    public String Account;
    public int UserId;
    public String LngLat;
    public int PrecinctID;
    public String PrecinctName;

    public HashMap<String, String> getReqData() {
        HashMap<String, String> mDataMap = new HashMap<>();
        mDataMap.put("Account", LocalStoreSingleton.getInstance().getUserAccount());
        mDataMap.put("UserID", Integer.toString(LocalStoreSingleton.getInstance().getUserId()));
        mDataMap.put("PrecinctID", Integer.toString(LocalStoreSingleton.getInstance().getPrecinctID()));
        //获取位置信息，传递给API
        String location = LocalStoreSingleton.getInstance().getLocation();
        // A null or empty location is sent as "0,0", so every request map carries LngLat.
        if (location != null && !location.isEmpty()) {
            mDataMap.put("LngLat", location);
        } else {
            mDataMap.put("LngLat", "0,0");
        }
        // Every map also carries a fixed OS entry of "android".
        mDataMap.put("OS", "android");

        return mDataMap;
    }
}
