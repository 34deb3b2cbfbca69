/*
 * Builds the request that deletes one week-plan entry under code 10051504, sending the entry ID
 * and the owning plan's PlanningID.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.io.Serializable;
import java.util.HashMap;

/**
 * @name :BMatterDeleteWeekPlan
 * @des :删除周工作
 */
public class BMatterDeleteWeekPlan extends BBase implements Serializable {

    /**
     * @name :请求数据
     * @param :ID:周工作计划详情ID,(取值WeekPlan.ID);PlanningID:周计划ID,(取值PrevWeekPlan.ID)
     */
    public HashMap<String, String> getReqData(Integer ID, long PlanningID){
            // ID is an Integer joined to an empty string, so a null ID is sent as the text null
            // rather than omitted; PlanningID is a primitive long and cannot be null.
            APICode = "10051504";
            HashMap<String, String> mapNewsRequest = super.getReqData();
            mapNewsRequest.put("ID", "" + ID);
            mapNewsRequest.put("PlanningID", "" + PlanningID);
            return mapNewsRequest;
    }

}
