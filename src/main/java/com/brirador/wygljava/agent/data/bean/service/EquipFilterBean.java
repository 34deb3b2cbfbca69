/*
 * Holds one equipment class or equipment entry and builds request parameter maps for listing
 * equipment classes under a parent and equipment within a class. As in the building filter, each
 * builder sets APICode before calling getReqData, then adds its own keys to that map.
 */
package com.brirador.wygljava.agent.data.bean.service;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class EquipFilterBean extends BBase {
    public long ClassID;
    public String ClassName;
    public int LowerLevelCount;

    public long EquipID;
    public String EquipName;
    public String EquipCode;
    /**
     * -1 is the default when no house is chosen.
     */
    public int HouseId=-1;

    public HashMap<String, String> getEquipTypeList(long pareID) {
        this.APICode = "204003";

        HashMap<String, String> hm = super.getReqData();

        hm.put("ParentID", pareID + "");
        return hm;
    }

    /**
     * A null classID or houseID is sent as the text "null" because of string concatenation, while
     * equipName is passed through unchanged, even when null.
     */
    public HashMap<String, String> getEquipList(Long classID, Integer houseID,String equipName) {
        this.APICode = "204004";

        HashMap<String, String> hm = super.getReqData();
        hm.put("ClassID", classID + "");
        hm.put("HouseID", houseID + "");
        hm.put("EquipName", equipName);
        return hm;
    }

    @Override
    public String toString() {
        return "EquipFilterBean{" +
                "ClassID=" + ClassID +
                ", ClassName='" + ClassName + '\'' +
                ", LowerLevelCount=" + LowerLevelCount +
                ", EquipID=" + EquipID +
                ", EquipName='" + EquipName + '\'' +
                '}';
    }
}
