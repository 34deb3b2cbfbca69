/*
 * Builds the request for submitting one work-project record. Upload wraps this object in a
 * BaseRequestBean and sets its Data to the request map from getReqData, which fills it from the
 * four public fields.
 */
package com.brirador.wygljava.agent.data.bean.dailyReport;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;
import java.util.List;

/**
 * 提交
 */
public class dRAddWorkProjectRecord extends BBase {

    public String CreateTime;//	datetime	提交日期

    public String RecordContent;//	string	内容备注

    public String RecordDate;//	datetime	工作填报日期

    public int UserID;//	int	登录用户ID

    public BaseRequestBean t;

    /**
     * The request's Data comes from this object's own fields, not from the list argument, and each
     * call replaces the t field with a new bean.
     */
    public BaseRequestBean Upload(List<dRAddWorkProjectRecord> arList) {
        APICode = "HR_WorkProject_addWorkProjectRecordList";
        t = new BaseRequestBean();

        t.t = this;
        t.Data = getReqData(UserID,RecordDate,RecordContent,CreateTime);

        return  t;
    }

    /**
     * Starts from the base class's request map and replaces any UserID it holds with the given
     * one. String concatenation sends a null date or content as the text "null".
     */
    public HashMap<String, String> getReqData(int UserID,String RecordDate,String RecordContent,String CreateTime){
        APICode = "HR_WorkProject_addWorkProjectRecordList";
        HashMap<String, String> hashMap = super.getReqData();

        hashMap.remove("UserID");
        hashMap.put("UserID","" + UserID);
        hashMap.put("RecordDate", "" + RecordDate);
        hashMap.put("RecordContent", "" + RecordContent);
        hashMap.put("CreateTime", "" + CreateTime);
        return hashMap;
    }
}
