/*
 * Builds request payloads for inspection-task calls. Each method sets the inherited APICode on
 * this object. Most methods store their argument, or a parameter map they build, in the single
 * shared requestBean and return that same bean, so the bean and the code reflect only the latest
 * call on this instance. The constructor links the bean back to this object through its t field.
 * getEquipDoc and getEquipInfo return a bare map instead, while still setting APICode.
 */
package com.brirador.wygljava.agent.data.bean.equip;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.equip.CheckItemInspectE;
import com.brirador.wygljava.agent.data.entity.equip.CheckItemInspectE_Save;
import com.brirador.wygljava.agent.data.entity.equip.InspectPlanE_Save;
import com.brirador.wygljava.agent.data.entity.equip.ServicesE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 巡检任务
 */

public class B_InspectTask extends BBase{

    /**
     * One bean per instance, reused by every bean-returning method. Calling a second method
     * overwrites the Data of any bean already returned, so send one request before building the
     * next.
     */
    BaseRequestBean requestBean = new BaseRequestBean();

    public B_InspectTask(){
        requestBean.t = this;
    }

    /**
     * 更新任务数据-获取任务ID列表
     */
    public BaseRequestBean task_GetIDList(long UserID, String Date){
        HashMap<String,Object> param = new HashMap<>();
        param.put("TaskUserID",UserID);
        param.put("TaskDate",Date);
        // HouseID is not a parameter; it comes from the precinct currently held in local storage,
        // so results follow whichever precinct is stored there.
        param.put("HouseID", LocalStoreSingleton.getInstance().getPrecinctID());
        this.APICode = "203101";
        requestBean.Data = param;
        return requestBean;
    }

    /**
     * 更新任务数据-根据ID列表获取数据
     */
    public BaseRequestBean task_GetByQuery(GetListByQueryE param){
        this.APICode = "203102";
        requestBean.Data = param;
        return requestBean;
    }

    /**
     * 待执行任务-获取任务ID列表
     */
    public BaseRequestBean plan_GetIDList(GetListByQueryE param){
        this.APICode = "203111";
        requestBean.Data = param;
        return requestBean;
    }

    /**
     * 待执行任务-根据ID列表获取数据
     */
    public BaseRequestBean plan_GetByQuery(GetListByQueryE param){
        this.APICode = "203112";
        requestBean.Data = param;
        return requestBean;
    }

    /**
     * 待执行任务-上传数据
     */
    public BaseRequestBean plan_Save(List<InspectPlanE_Save> PlanList){
        this.APICode = "203113";
        requestBean.Data = PlanList;
        return requestBean;
    }

    /**
     * 待保养任务-获取任务明细
     */
    public BaseRequestBean item_GetByQuery(GetListByQueryE param){
        this.APICode = "203122";
        requestBean.Data = param;
        return requestBean;
    }

    /**
     * 待保养任务-提交结果
     */
    public BaseRequestBean item_Save(List<CheckItemInspectE_Save> ItemList){
        this.APICode = "203123";
        requestBean.Data = ItemList;
        return requestBean;
    }

    /**
     * 待保养任务-设备故障 需要报修时回调
     */
    public BaseRequestBean item_RepairCallBack(CheckItemInspectE.CheckItemInspectE_IsReprot report){
        this.APICode = "203124";
        // Only ID, ServicesID and IsReport are copied from the report into a new map; no other
        // field of the report is put in the payload.
        HashMap<String,Object> param = new HashMap<>();
        param.put("ID",report.ID);
        param.put("ServicesID",report.ServicesID);
        param.put("IsReport",report.IsReport);
        requestBean.Data = param;
        return requestBean;
    }

    /**
     * 获取相关文档
     */
    public Map<String, Object> getEquipDoc(long EquipID){
        // Returns a plain map instead of the shared bean, but still changes APICode on this
        // object.
        this.APICode = "204001";
        Map<String,Object> param = new HashMap<>();
        param.put("ID", EquipID);
        return param;
    }

    /**
     * 上传任务 整改记录
     */
    public BaseRequestBean reCheck_Save(List<ServicesE> reCheckE_SaveList) {
        this.APICode = "2520";
        requestBean.Data = reCheckE_SaveList;
        return requestBean;
    }


    //2037
    /**
     * 巡检设备-设备档案-详情
     */
    public HashMap<String,String> getEquipInfo(long equipID) {
        this.APICode = "2037";
        // Starts from the map that super.getReqData returns and adds the equipment ID to it as a
        // string.
        HashMap<String, String> map = super.getReqData();
        map.put("ID", String.valueOf(equipID));
        return map;
    }
}
