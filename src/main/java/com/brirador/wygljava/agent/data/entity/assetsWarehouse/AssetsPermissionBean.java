/*
 * Builds the request parameters for a user's asset menu permission query and holds one returned
 * menu entry as an ID and a name.
 */
package com.brirador.wygljava.agent.data.entity.assetsWarehouse;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class AssetsPermissionBean extends BBase {

    public String MenuID;
    public String MenuName;

    /**
     * Sets the bean's own APICode field, so after any call it stays set to the permission code for
     * later requests made through this instance.
     */
    public HashMap<String, String> getPermission(int userID) {
        APICode = "3050140";
        // Whatever base parameters BBase returns are kept, and UserID is added on top.
        HashMap<String,String> map = super.getReqData();
        // The user ID is sent as its decimal string; for example 42 becomes "42".
        map.put("UserID",userID + "");
        return map;
    }

    @Override
    public String toString() {
        return "AssetsPermissionBean{" +
                "MenuID='" + MenuID + '\'' +
                ", MenuName='" + MenuName + '\'' +
                '}';
    }
}
