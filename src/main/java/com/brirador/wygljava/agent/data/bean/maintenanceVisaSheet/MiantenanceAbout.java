/*
 * Builds the request maps for the visa-sheet screens: the main page, a sheet's basic data, its
 * item list, its main-material list and the filtered, paged sheet list. Each method sets the
 * inherited APICode and fills the map from super.getReqData(). Page sizes come either from a fixed
 * value or from LocalStoreSingleton.Fetch_PageSize.
 */
package com.brirador.wygljava.agent.data.bean.maintenanceVisaSheet;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.HashMap;

public class MiantenanceAbout extends BBase {
    /**
     * 签证单主界面
     */
    public HashMap<String, String> getMainActivityData() {
        APICode = "604001";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        return mapNewsRequest;
    }

    /**
     * 加载签证单,基本信息
     */
    public HashMap<String, String> getVisaBasicData(long ID) {
        APICode = "604003";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("ID", ID + "");
        return mapNewsRequest;
    }
    /**
     * 加载签证单,签证项目
     */
    public HashMap<String, String> getVisaContentData(long ID) {
        // PageIndex 0 with PageSize 9999 asks for the whole item list in one page, which is why
        // this request takes no page argument.
        APICode = "604004";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("ID", ID + "");
        mapNewsRequest.put("PageIndex", "0");
        mapNewsRequest.put("PageSize", "9999");
        return mapNewsRequest;
    }

    /**
     * 加载签证单,主材
     */
    public HashMap<String, String> getVisaContentNumListData(long problemID ,int CurrentPage) {
        // Unlike the item list, this one is paged: CurrentPage is passed through and the page size
        // is the shared Fetch_PageSize setting.
        APICode = "604005";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("ProblemID", problemID + "");
        mapNewsRequest.put("PageIndex", CurrentPage + "");
        mapNewsRequest.put("PageSize", "" + LocalStoreSingleton.Fetch_PageSize);
        return mapNewsRequest;
    }



    /**
     * 列表请求
     */
    public HashMap<String, String> getListData(String customerName, String endDate, String startDate, int customerRoomID, String status, int currentpage) {
        HashMap<String, String> mapNewsRequest = super.getReqData();
        APICode = "604002";
        // customerName goes under the ServicesID key; joining it to an empty string turns a null
        // value into the text null, and the same holds for status below.
        mapNewsRequest.put("ServicesID", "" + customerName);
        // endDate must not be null, since equals is called on it. An empty endDate clears both
        // range keys and ignores startDate; otherwise both dates go through
        // DataUtils.getDateTimeFormatShort.
        if (endDate.equals("")) {
            mapNewsRequest.put("ReceptionbeginDate", "");
            mapNewsRequest.put("ReceptionEndDate", "");
        } else {
            mapNewsRequest.put("ReceptionbeginDate", DataUtils.getDateTimeFormatShort(startDate));
            mapNewsRequest.put("ReceptionEndDate", "" + DataUtils.getDateTimeFormatShort(endDate));
        }
        mapNewsRequest.put("CustomerRoomID", "" + customerRoomID);
        mapNewsRequest.put("ServiceState", "" + status);
        mapNewsRequest.put("PageIndex", currentpage + "");
        mapNewsRequest.put("PageSize", "" + LocalStoreSingleton.Fetch_PageSize);
        return mapNewsRequest;
    }
}
