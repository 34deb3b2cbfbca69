/*
 * Holds one building class or building entry and builds request parameter maps for listing
 * building classes under a parent and buildings within a class. Each builder sets APICode first,
 * then adds its parameters to the map returned by BBase.getReqData, so the code is set before the
 * base map is built.
 */
package com.brirador.wygljava.agent.data.bean.service;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.HashMap;

public class BuildFilterBean extends BBase {
    public long ClassID;
    public String ClassName;
    public int LowerLevelCount;

    public long BuildID;
    public String BuildName;
    public String BuildCode;
    /**
     * -1 is the default when no house is chosen.
     */
    public int HouseId = -1;

    public HashMap<String, String> getBuildTypeList(long pareID) {
        this.APICode = "Build204003";
        HashMap<String, String> hm = super.getReqData();
        hm.put("ParentID", pareID + "");
        return hm;
    }

    /**
     * Boxed arguments are joined to an empty string, so a null classID or houseID is sent as the
     * text "null", while a null buildName is stored as null.
     */
    public HashMap<String, String> getBuildList(Long classID, Integer houseID, String buildName) {
        this.APICode = "Build204004";
        HashMap<String, String> hm = super.getReqData();
        hm.put("ClassID", classID + "");
        hm.put("HouseID", houseID + "");
        hm.put("BuildName", buildName);
        return hm;
    }


    @Override
    public String toString() {
        return "BuildFilterBean{" +
                "ClassID=" + ClassID +
                ", ClassName='" + ClassName + '\'' +
                ", LowerLevelCount=" + LowerLevelCount +
                ", BuildID=" + BuildID +
                ", BuildName='" + BuildName + '\'' +
                ", BuildCode='" + BuildCode + '\'' +
                ", HouseId=" + HouseId +
                '}';
    }
}
