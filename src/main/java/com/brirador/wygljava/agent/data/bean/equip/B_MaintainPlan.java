/*
 * Builds request payloads for maintenance-plan calls: fetching task IDs, fetching tasks by those
 * IDs, saving plans, looking up materials, updating a service ID, and fetching and saving
 * rechecks. Methods returning BaseRequestBean set the inherited APICode, put their argument or a
 * map into the one shared requestBean and return it. getMaterial and updateServiceID instead
 * return a string map from super.getReqData. Either way, APICode on this object holds the code of
 * the last call.
 */
package com.brirador.wygljava.agent.data.bean.equip;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE_GetIDList;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE_GetRecheckIDList;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE_Save;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE_SaveRecheck;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;
import java.util.List;

/**
 * 维护保养计划
 */

public class B_MaintainPlan extends BBase{

    /**
     * Shared by every bean-returning method and linked back to this object in the constructor.
     * Each call replaces Data, so a bean returned earlier changes too.
     */
    BaseRequestBean requestBean = new BaseRequestBean();

    public B_MaintainPlan(){
        requestBean.t = this;
    }
    /**
     * 获取待勘察任务ID
     */
    public BaseRequestBean getIDList(MaintainPlanE_GetIDList IDListE_Get){
        this.APICode = "203010";
        requestBean.Data = IDListE_Get;
        return requestBean;
    }

    /**
     * 获取待勘察任务
     */
    public BaseRequestBean getByIDs(String IDs){
        // IDs is passed on as one string under the key IDs, without being split or checked here.
        HashMap<String,Object> param = new HashMap<>();
        param.put("IDs",IDs);
        this.APICode = "203011";
        requestBean.Data = param;
        return requestBean;
    }

    /**
     * 保存待勘察任务
     */
    public BaseRequestBean Save(List<MaintainPlanE_Save> PlanList){
        this.APICode = "203012";
        requestBean.Data = PlanList;
        return requestBean;
    }

    /**
     * 获取材料信息
     * @param MaterialClassID MaterialClassID
     */
    public HashMap<String,String> getMaterial(long MaterialClassID){
        this.APICode = "203013";
        HashMap<String,String> map = super.getReqData();
        // Numbers become strings because the map holds only strings, and ShowKind is always "0";
        // for example, class 12 gives MaterialClassID "12" and ShowKind "0".
        map.put("MaterialClassID",""+MaterialClassID);
        map.put("ShowKind","0");
        return map;
    }

    /**
     * 更新ServiceID
     * @param ID ID
     * @param ServiceID ServiceID
     */
    public HashMap<String,String> updateServiceID(long ID,long ServiceID){
        this.APICode = "203014";
        // Same pattern as getMaterial: both longs are added to the getReqData map as strings.
        HashMap<String,String> map = super.getReqData();
        map.put("ID",""+ID);
        map.put("ServiceID",""+ServiceID);
        return map;
    }

    /**
     * 获取待整改ID
     */
    public BaseRequestBean getRecheckIDList(MaintainPlanE_GetRecheckIDList IDListE_Get){
        this.APICode = "203020";
        requestBean.Data = IDListE_Get;
        return requestBean;
    }

    /**
     * 上传--整改
     */
    public BaseRequestBean SaveRecheck(List<MaintainPlanE_SaveRecheck> PlanList){
        this.APICode = "203021";
        requestBean.Data = PlanList;
        return requestBean;
    }
}
