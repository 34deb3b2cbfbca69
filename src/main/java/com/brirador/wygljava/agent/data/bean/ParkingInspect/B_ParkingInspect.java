/*
 * Builds request data for the three parking-inspection server calls. Each method first sets its
 * own APICode. The ID lookup and the download fill the base request map with the current user and
 * other fields. The upload attaches the entity to one request bean that the instance keeps.
 */
package com.brirador.wygljava.agent.data.bean.ParkingInspect;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.parkingInspect.ParkingInspectE_Upload;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.HashMap;

/**
 * 车位稽查_网络接口类
 *
 */
public class B_ParkingInspect extends BBase
{
    /**
     * Created once per instance, so each upload call reuses this object and replaces the Data set
     * by the previous call.
     */
    BaseRequestBean request = new BaseRequestBean();

    public B_ParkingInspect()
    {
        request.t = this;
    }

    /**
     * 获取车位稽查计划ID
     */
    public HashMap<String, String> getParkingInspectID()
    {
        APICode = "206101";
        HashMap<String, String> map = super.getReqData();

        // The plan date is always the current date in short format, so the lookup asks only for
        // today's plans.
        map.put("PlanDate", DataUtils.getNowToFormatShort());
        map.put("OpUserID",String.valueOf(LocalStoreSingleton.getInstance().getUserId()));
        map.put("HouseID",String.valueOf(LocalStoreSingleton.getInstance().getPrecinctID()));

        return map;
    }

    /**
     * 下载车位稽查
     */
    public HashMap<String, String> parkingInspectDown(String param)
    {
        APICode = "206102";

        HashMap<String, String> map = super.getReqData();

        // The ID string goes into the map exactly as the caller passes it.
        map.put("IDs", param);
        map.put("OpUserID", String.valueOf(LocalStoreSingleton.getInstance().getUserId()));

        return map;
    }

    /**
     * 上传车位稽查
     */
    public BaseRequestBean parkingInspectUpload(ParkingInspectE_Upload entity)
    {
        APICode = "206103";

        request.Data = entity;

        return request;
    }

}
