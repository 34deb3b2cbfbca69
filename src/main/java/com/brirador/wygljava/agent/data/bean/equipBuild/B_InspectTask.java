/*
 * Builds request payloads for the inspection task, plan and check-item services. Each method sets
 * the inherited APICode for one service call, puts its payload into request.Data and returns the
 * same shared BaseRequestBean, whose t field points back at this bean. One instance therefore
 * carries only the latest call, and the returned request must be used before another method is
 * called. getEquipDoc and getEquipInfo also set APICode, but they return a parameter map instead.
 */
package com.brirador.wygljava.agent.data.bean.equipBuild;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.equip.CheckItemInspectE_Save;
import com.brirador.wygljava.agent.data.entity.equip.ServicesE;
import com.brirador.wygljava.agent.data.entity.equipBuild.CheckItemInspectE;
import com.brirador.wygljava.agent.data.entity.equipBuild.InspectPlanE_Save;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class B_InspectTask extends BBase {
    BaseRequestBean request = new BaseRequestBean();


    public B_InspectTask() {
        request.t = this;
    }

    /**
     * 任务目录
     */
    public BaseRequestBean task_GetIDList(long uid, String date) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("TaskUserID", uid);
        map.put("TaskDate", date);
        // The house ID is not a parameter; it is read from LocalStoreSingleton's current precinct
        // at call time.
        map.put("HouseID", LocalStoreSingleton.getInstance().getPrecinctID());

        APICode = "Build203101";
        request.Data = map;
        return request;
    }

    /**
     * 任务列表
     */
    public BaseRequestBean task_GetByQuery(GetListByQueryE data) {

        APICode = "Build203102";
        request.Data = data;
        return request;
    }

    /**
     * 计划目录
     */
    public BaseRequestBean plan_GetIDList(GetListByQueryE data) {

        APICode = "Build203111";
        request.Data = data;
        return request;
    }

    /**
     * 计划列表
     */
    public BaseRequestBean plan_GetByQuery(GetListByQueryE data) {

        APICode = "Build203112";
        request.Data = data;
        return request;
    }

    /**
     * 计划保存
     */
    public BaseRequestBean plan_Save(List<InspectPlanE_Save> items) {

        APICode = "Build203113";
        request.Data = items;
        return request;
    }

    /**
     * 检查项目列表
     */
    public BaseRequestBean item_GetByQuery(GetListByQueryE data) {

        APICode = "Build203122";
        request.Data = data;
        return request;
    }

    /**
     * 检查项目保存
     */
    public BaseRequestBean item_Save(List<CheckItemInspectE_Save> items) {

        APICode = "Build203123";
        request.Data = items;
        return request;
    }

    /**
     * 报修回传
     */
    public BaseRequestBean item_RepairCallBack(CheckItemInspectE.CheckItemInspectE_IsReprot  reprot)
    {
        APICode = "Build203124";
        // Only ID, ServicesID and IsReport of the report are sent, under those key names.
        HashMap<String, Object> map = new HashMap<>();
        map.put("ID",reprot.ID);
        map.put("ServicesID",reprot.ServicesID);
        map.put("IsReport",reprot.IsReport);

        request.Data = map;
        return request;
    }

    /**
     * Returns a bare map holding only the ID and leaves request.Data as it was.
     */
    public Map<String, Object> getEquipDoc(long ID) {
        APICode = "Build204001";

        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("ID", ID);

        return mapParams;
    }

    //----------------------------------审核------------------------------------------

    public BaseRequestBean reCheck_Save(List<ServicesE> items) {
        APICode = "2520";
        request.Data = items;
        return request;
    }

    /**
     * 设备信息
     */
    public HashMap<String, String> getEquipInfo(long eid) {
        APICode = "Build2037";

        // Starts from the base map that BBase supplies and adds the equipment ID as a string.
        HashMap<String, String> reqData = super.getReqData();
        reqData.put("ID", String.valueOf(eid));

        return reqData;
    }

}
