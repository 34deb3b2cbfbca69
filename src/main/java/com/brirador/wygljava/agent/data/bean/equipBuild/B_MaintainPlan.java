/*
 * Builds request payloads for maintenance-plan services: task IDs and tasks, saving tasks, the
 * material list, writing back a service ID, and the recheck list and save. Each method sets the
 * inherited APICode, then either fills the shared request's Data and returns that same object, or
 * returns a string map from getReqData. Either way, APICode keeps the value from the latest call.
 */
package com.brirador.wygljava.agent.data.bean.equipBuild;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE_GetIDList;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE_GetRecheckIDList;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE_Save;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE_SaveRecheck;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;
import java.util.List;

/**
 * 保养
 */
public class B_MaintainPlan extends BBase {
    BaseRequestBean request = new BaseRequestBean();


    public B_MaintainPlan() {
        request.t = this;
    }

    /**
     * 保养任务列表 ID
     */
    public BaseRequestBean getIDList(MaintainPlanE_GetIDList req) {

        APICode = "Build203010";
        request.Data = req;
        return request;
    }

    /**
     * 保养任务列表
     */
    public BaseRequestBean getByIDs(String ids) {

        // The IDs travel as one preformatted string under the key IDs.
        HashMap<String,Object> map = new HashMap<>();
        map.put("IDs",ids);

        APICode = "Build203011";
        request.Data = map;
        return request;
    }

    /**
     * 保存保养任务
     */
    public BaseRequestBean Save(List<MaintainPlanE_Save> items) {

        APICode = "Build203012";
        request.Data = items;
        return request;
    }

    /**
     * 物料列表
     */
    public HashMap<String, String> getMaterial(long classID) {
        APICode = "Build203013";

        HashMap<String, String> reqData = super.getReqData();
        // Numbers are sent as strings, and ShowKind is fixed at 0 for every call.
        reqData.put("MaterialClassID",classID+"");
        reqData.put("ShowKind","0");
        return reqData;
    }

    /**
     * 保养任务完成回写服务关联ID
     */
    public HashMap<String, String> updateServiceID(long id,long serviceID) {
        APICode = "Build203014";

        HashMap<String, String> reqData = super.getReqData();
        // Both IDs are turned into strings by concatenation with an empty string.
        reqData.put("ID",id+"");
        reqData.put("ServiceID",serviceID+"");
        return reqData;
    }

    //-----------复核--------------------------

    /**
     * 复核任务ID目录
     */
    public BaseRequestBean getRecheckIDList(MaintainPlanE_GetRecheckIDList q)
    {
        APICode = "Build203020";
        request.Data = q;
        return request;
    }


    /**
     * 复核保存
     */
    public BaseRequestBean SaveRecheck(List<MaintainPlanE_SaveRecheck> items)
    {
        APICode = "Build203021";
        request.Data = items;
        return request;
    }

}
