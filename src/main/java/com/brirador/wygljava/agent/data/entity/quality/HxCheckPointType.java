/*
 * Request bean for API code 612104 that also holds one point type, its name and the check points
 * of that type.
 */
package com.brirador.wygljava.agent.data.entity.quality;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <api code="612104" desc="质检点" />
 */
public class HxCheckPointType extends BBase {

    /**
     * 点位类型
     */
    public int PointType;
    /**
     * 质检点
     */
    public String PointTypeName;

    public ArrayList<HxCheckPoint> points = new ArrayList<>();

    @Override
    public HashMap<String, String> getReqData() {
        // Set before calling the parent, so the request map built there is for code 612104.
        APICode = "612104";
        return super.getReqData();
    }
}
