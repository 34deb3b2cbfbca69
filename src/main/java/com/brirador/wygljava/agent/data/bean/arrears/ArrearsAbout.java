/*
 * Builds the request parameter maps for the arrears (payment reminder) API calls. Each method
 * first sets the inherited APICode field, then takes the base map from getReqData and adds its own
 * fields as strings. Because APICode is a field on the instance, it always holds the code of the
 * last request built on that object.
 */
package com.brirador.wygljava.agent.data.bean.arrears;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.HashMap;

/**
 * 催款相关
 */
public class ArrearsAbout extends BBase {
	//5201 催款-获取统计数据
    public HashMap<String, String> getArrearsStatisticData(long precinctID,long userID){
        APICode = "5201";
        HashMap<String, String> parms = super.getReqData();
        // Numbers are turned into text by concatenating an empty string, so a precinct ID of 42 is
        // stored as "42".
        parms.put("PrecinctID", precinctID + "");
        parms.put("UserID", userID + "");
        return parms;
    }
    
  //5202 催款-获取催款列表
    public HashMap<String, String> queryArrearsList(long precinctID,long userID,int reminderStatus, String ownerName, String progressStatus, String reminderResult,
                                                    String lastOperatorDateStart,String lastOperatorDateEnd,int pageIndex){
        APICode = "5202";
        HashMap<String, String> parms = super.getReqData();
        parms.put("PrecinctID", precinctID + "");
        parms.put("UserID", userID + "");
        parms.put("ReminderStatus", reminderStatus + "");
        // The owner name is stored under the key Keyword. A null value is kept as null, because
        // HashMap accepts null values.
        parms.put("Keyword", ownerName);
        // progressStatus is already a String. The concatenation still runs, so a null argument
        // becomes the text "null" rather than a null value.
        parms.put("ProgressStatus", progressStatus + "");
        parms.put("ReminderResult", reminderResult + "");
        // Both date bounds go through DataUtils.getDateTimeFormatShort before they are stored, so
        // callers pass the raw date strings.
        parms.put("LastOperatorDateStart", DataUtils.getDateTimeFormatShort(lastOperatorDateStart));
        parms.put("LastOperatorDateEnd", DataUtils.getDateTimeFormatShort(lastOperatorDateEnd));
        // The page size is fixed at 20, so pageIndex selects which block of 20 rows comes back.
        parms.put("PageSize", "20");
        parms.put("PageIndex", pageIndex + "");
        return parms;
    }
    
  //5203 催款-获取催款详情数据
    public HashMap<String, String> queryArrearsDetailData(long chargeReminderLetterID) {
        APICode = "5203";
        HashMap<String, String> parms = super.getReqData();
        parms.put("ChargeReminderLetterID", chargeReminderLetterID + "");
        return parms;
    }
    
    //5204 催款-获取催款单关联的投诉和进度
    public HashMap<String, String> queryArrearsDelayData(long chargeReminderLetterID) {
        APICode = "5204";
        HashMap<String, String> parms = super.getReqData();
        parms.put("ChargeReminderLetterID", chargeReminderLetterID + "");
        // ViewMode is always sent as "1"; this method has no parameter to change it.
        parms.put("ViewMode", "1");
        return parms;
    }
    
    //5205 催款-发起跟催请求
    public HashMap<String, String> postArrearsFollowData(long chargeReminderLetterID, long userID, int progressStatus, int reminderResult, int rejectReasonType, String detailReason,
                                                         String followDate, long dealUserID) {
        APICode = "5205";
        HashMap<String, String> parms = super.getReqData();
        parms.put("ChargeReminderLetterID", chargeReminderLetterID + "");
        parms.put("UserID", userID + "");
        parms.put("ProgressStatus", progressStatus + "");
        parms.put("ReminderResult", reminderResult + "");
        parms.put("RejectReasonType", rejectReasonType + "");
        // detailReason is concatenated with an empty string, so a null argument becomes the text
        // "null". followDate is stored as given, so a null there stays null.
        parms.put("DetailReason", detailReason + "");
        parms.put("FollowDate", followDate);
        parms.put("DealUserID", dealUserID + "");
        return parms;
    }

}
