/*
 * Builds the three server requests for vacant-house inspection: fetching today's plans,
 * downloading plans by ID, and uploading a filled inspection. Each method first sets APICode and
 * then either extends the base request map or fills the shared request bean. User and precinct
 * values come from LocalStoreSingleton at the moment of the call.
 */
package com.brirador.wygljava.agent.data.bean.emptyHouseInspect;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.emptyHouseInspect.EmptyHouseInspectE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.HashMap;

public class B_EmptyHouseInspect extends BBase {

    /**
     * Created once for each instance and returned by every upload call, so later calls overwrite
     * the Data of a bean an earlier caller may still hold.
     */
    BaseRequestBean request = new BaseRequestBean();

    public B_EmptyHouseInspect() {
        request.t = this;
    }

    /**
     * 获取空置房巡视计划
     */
    public HashMap<String, String> getEmptyHouseInspectID() {
        // PlanDate is the current time from DataUtils. HouseID is filled from the stored precinct
        // ID.
        APICode = "205101";
        HashMap<String, String> hashMap = super.getReqData();
        hashMap.put("PlanDate", DataUtils.getNowToFormatLong());
        hashMap.put("OpUserID", String.valueOf(LocalStoreSingleton.getInstance().getUserId()));
        hashMap.put("HouseID", LocalStoreSingleton.getInstance().getPrecinctID() + "");
        return hashMap;
    }

    /**
     * 下载空置房巡视单信息
     */
    public HashMap<String, String> emptyHouseInspectDown(String ids) {
        // ids is passed through unchanged as the IDs value.
        APICode = "205102";
        HashMap<String, String> hashMap = super.getReqData();
        hashMap.put("IDs", ids);
        hashMap.put("OpUserID", String.valueOf(LocalStoreSingleton.getInstance().getUserId()));
        return hashMap;
    }

    /**
     * 上传空置房巡视单
     */
    public BaseRequestBean emptyHouseInspectUpload(EmptyHouseInspectE dataList) {
        // Sets the request body to the entity itself rather than to a string map.
        APICode = "205103";
        request.Data = dataList;
        return request;
    }
}
