/*
 * Builds request parameter maps for the important-information report service: a filtered and paged
 * list, one record's detail, its full track history, and workflow definitions for two business
 * codes. Each method first sets the inherited APICode and then adds its own keys to the base
 * request map from getReqData. Because APICode is a single shared field, the request must be sent
 * before another builder on the same object is called.
 */
package com.brirador.wygljava.agent.data.bean.importantInfoReport;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.HashMap;

public class BImportantInfoAbout extends BBase {
    public String path;//路径名称
    public String bpmName;//流程名称
    public String businessName;//业务类型名称

    //获取专有的reqData
    public HashMap<String,String> getInfoListData(long HouseProjectID,int pageNum,String reportStartDate,String reportEndDate,String happenStartDate,String happenEndDate,int orderNum, int activeTabIndex, int trackOver){
        APICode = "OA_getImportantMessageByPageMobile";
        HashMap reqData = super.getReqData();
        reqData.put("HouseProjectID", HouseProjectID + "");
        // An activeTabIndex of -1 means no type filter and sends an empty informationType.
        if (activeTabIndex != -1) {
            reqData.put("informationType", activeTabIndex + "");
        } else {
            reqData.put("informationType", "");
        }
        if (trackOver != -1) {
            reqData.put("TrackOver", trackOver + "");
        } else {
            reqData.put("TrackOver", "-1");
        }
        reqData.put("orderNum", orderNum + "");
        reqData.put("happenStartDate", happenStartDate);
        reqData.put("happenEndDate", happenEndDate);
        reqData.put("reportStartDate", reportStartDate);
        reqData.put("reportEndDate", reportEndDate);
        reqData.put("pageNum", pageNum + "");
        // The page size comes from the shared local store, not from the caller, so every list
        // request uses the same size.
        reqData.put("PageSize", LocalStoreSingleton.Fetch_PageSize + "");
        return reqData;
    }

    public HashMap<String,String> getInfoDetailData(long parseLong) {
        APICode = "OA_getImportantMessageByID";
        HashMap reqData = super.getReqData();
        reqData.put("id", parseLong + "");
        return reqData;
    }

    public HashMap<String, String> getInfoDetailDataList(long parseLong) {
        APICode = "OA_getImportantMessageTrackByPage";
        HashMap reqData = super.getReqData();
        reqData.put("id", parseLong + "");
        // Asks for page 0 with 9999 rows per page, so one request covers up to 9999 track records.
        reqData.put("pageNum", 0 + "");
        reqData.put("PageSize", 9999 + "");
        return reqData;
    }

    public HashMap<String,String> GetFollowData() {
        APICode = "OA_getWfBusinessBpmByBusinessCode";
        HashMap<String,String> reqData = super.getReqData();
        // Same API as GetFollowDataAddNew below; only the businessCode differs.
        reqData.put("businessCode", "10104002");
        return reqData;
    }
    //流程发起
    public HashMap<String,String> GetFollowDataAddNew() {
        APICode = "OA_getWfBusinessBpmByBusinessCode";
        HashMap<String,String> reqData = super.getReqData();
        reqData.put("businessCode", "10104001");
        return reqData;
    }
}
