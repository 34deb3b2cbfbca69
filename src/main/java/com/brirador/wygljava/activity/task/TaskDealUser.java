/*
 * Builds request parameters for a user lookup by project: the constructor links a request bean to
 * this object, and getDealUser sets the API code and adds the precinct ID as ProjectID to the base
 * request map.
 */
package com.brirador.wygljava.activity.task;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.helper.BaseRequestBean;

import java.util.HashMap;

public class TaskDealUser extends BBase {
    BaseRequestBean requestBean = new BaseRequestBean<>();

    public TaskDealUser(){
        requestBean.t = this;
    }

    public HashMap<String, String> getDealUser(Integer precinctID) {
        this.APICode = "6214";
        HashMap<String, String> param = this.getReqData();
        param.put("ProjectID", precinctID + "");
        return param;
    }

    @Override
    public String toString() {
        return "TaskDealUser{" +
                ", Account='" + Account + '\'' +
                ", UserName='" + UserName + '\'' +
                '}';
    }

    public String UserName;
}
