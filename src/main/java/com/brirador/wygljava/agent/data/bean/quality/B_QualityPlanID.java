/*
 * Builds quality plan requests for the current user and precinct. The constructor points the
 * shared requestBean at this bean, so Save always returns that same wrapper with its Data replaced
 * by the given list. Each call to Save overwrites the previous Data.
 */
package com.brirador.wygljava.agent.data.bean.quality;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE_Save;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class B_QualityPlanID extends BBase {

    public int ID;

    BaseRequestBean requestBean = new BaseRequestBean<>();

    public B_QualityPlanID() {
        requestBean.t = this;
    }

    @Override
    public HashMap<String, String> getReqData() {
        APICode = "6101";
        HashMap<String, String> hashMap = super.getReqData();
        // PlanDate is the current local time in month/day/year 24-hour form, and the user and
        // precinct IDs come from LocalStoreSingleton.
        SimpleDateFormat defaultDFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date date = new Date();

        hashMap.put("PlanDate", defaultDFormat.format(date));
        hashMap.put("PlanUserID", String.valueOf(LocalStoreSingleton.getInstance().getUserId()));
        hashMap.put("HouseID", String.valueOf(LocalStoreSingleton.getInstance().getPrecinctID()));

        return hashMap;
    }

    public HashMap<String, String> getReqData_Down(String Condition) {
        APICode = "6102";
        HashMap<String, String> hashMap = super.getReqData();
        // PageSize 99999 with PageIndex 0 asks for all matching plans in one page, ordered by
        // a.ID. Condition is sent as given.
        hashMap.put("PageSize", "99999");
        hashMap.put("PageIndex", "0");
        hashMap.put("Condition", Condition);
        hashMap.put("OrderStr", "a.ID");

        return hashMap;
    }

    public BaseRequestBean Save(List<QualityPlanE_Save> SaveList) {
        APICode = "6103";
        requestBean.Data = SaveList;
        return requestBean;
    }
}
