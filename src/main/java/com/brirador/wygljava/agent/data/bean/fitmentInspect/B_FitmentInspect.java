/*
 * Builds request payloads for the fitment inspection API, one method per numeric APICode from
 * 204101 to 204115. Query-style calls return a map from getReqData with their parameters added,
 * often including the current user ID and the resPrecinct IDs from LocalStoreSingleton. The two
 * upload calls put their entity into the shared request bean and return that bean.
 */
package com.brirador.wygljava.agent.data.bean.fitmentInspect;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.fitmentInspect.FitmentInspectE;
import com.brirador.wygljava.agent.data.entity.fitmentInspect.FitmentInspectReorganizeFollowSaveE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.HashMap;

/**
 * 装修检查 Bean
 */
public class B_FitmentInspect extends BBase{

    /**
     * One BaseRequestBean is reused for every upload, so each upload call overwrites Data on the
     * same object an earlier call returned.
     */
    BaseRequestBean request = new BaseRequestBean();

    public B_FitmentInspect(){
        // Links the shared request back to this instance, whose APICode each upload method sets
        // just before returning the request.
        request.t = this;
    }

    /**
     * 获取装修检查任务ID
     */
    public HashMap<String, String> getFitmentInspectID() {
        APICode = "204101";
        HashMap<String, String> HPM = super.getReqData();
        // PlanDate is taken from the current time on each call, formatted by
        // DataUtils.getNowToFormatLong, rather than passed in by the caller.
        HPM.put("PlanDate", DataUtils.getNowToFormatLong());
        HPM.put("OpUserID", String.valueOf(LocalStoreSingleton.getInstance().getUserId()));
        HPM.put("HouseID", LocalStoreSingleton.getInstance().getResPrecinctIDs());
        return HPM;
    }

    /**
     * 下载装修检查工单
     */
    public HashMap<String, String> fitmentInspectDown(String IDs) {
        APICode = "204102";
        HashMap<String, String> HPM = super.getReqData();
        HPM.put("IDs", IDs);
        HPM.put("OpUserID", String.valueOf(LocalStoreSingleton.getInstance().getUserId()));
        return HPM;
    }

    /**
     * 上传装修检查工单
     */
    public BaseRequestBean fitmentInspectUpload(FitmentInspectE fitmentInspectE) {
        APICode = "204103";
        request.Data = fitmentInspectE;
        return request;
    }

    /**
     * 获取装修检查 单条工单信息
     */
    public HashMap<String, String> getFitmentInspectProgress(int fitmentCheckID) {
        APICode = "204104";
        HashMap<String, String> HPM = super.getReqData();
        HPM.put("ID", fitmentCheckID+"");
        return HPM;
    }

    /**
     * 获取整改信息
     */
    public HashMap<String, String> getFitmentReorganizeList(int pageIndex, int pageSize,int followStatus) {
        // Paged overload: the page index and size come from the caller, while the user ID and
        // HouseID come from LocalStoreSingleton.
        APICode = "204111";
        HashMap<String, String> HPM = super.getReqData();
        HPM.put("PageIndex", pageIndex+"");
        HPM.put("PageSize", pageSize+"");
        HPM.put("UserID", LocalStoreSingleton.getInstance().getUserId()+"");
        HPM.put("FollowStatus", followStatus+"");
        HPM.put("HouseID", LocalStoreSingleton.getInstance().getResPrecinctIDs());
        return HPM;
    }

    /**
     * 按检查明细ID获取整改信息
     */
    public HashMap<String, String> getFitmentReorganizeList(int fitmentCheckDetailID, int followStatus) {
        // Unpaged overload scoped to a single check detail; it sends no user ID or HouseID.
        APICode = "204112";
        HashMap<String, String> HPM = super.getReqData();
        HPM.put("FitmentCheckDetailID", fitmentCheckDetailID+"");
        HPM.put("FollowStatus", followStatus+"");
        return HPM;
    }

    /**
     * 下载整改反馈记录
     */
    public HashMap<String, String> getFitmentReorganizeFollowList(long fitmentCheckDetailId) {
        // Unlike the other lookups, this takes the detail ID as a long, and it is sent as its
        // decimal string.
        APICode = "204115";
        HashMap<String, String> HPM = super.getReqData();
        HPM.put("FitmentCheckDetailID", fitmentCheckDetailId+"");
        return HPM;
    }

    /**
     * 保存整改反馈
     */
    public BaseRequestBean addReorganizeFollow(FitmentInspectReorganizeFollowSaveE fitmentInspectReorganizeFollowSaveE) {
        APICode = "204113";
        request.Data = fitmentInspectReorganizeFollowSaveE;
        return request;
    }

}
