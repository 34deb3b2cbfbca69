package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.io.Serializable;
import java.util.HashMap;

/**
 * @name :BMatterGetMySubordinate
 * @des :获取下属周工作负责人WeekPlan列表 <br/>
 */
public class BMatterGetMySubordinate extends BBase implements Serializable {

    /**
     * @name :请求数据
     * @param ：UserID:用户ID;	Month:月份;	Week:月份周次,一月份第一周周次为1
     */
    public HashMap<String, String> getReqData(Integer UserID, int Month, int Week) {
        // A null UserID is sent as "null". Week counts within the month, and the first week of
        // January is 1.
        APICode = "10051505";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("UserID", "" + UserID);
        mapNewsRequest.put("Month", "" + Month);
        mapNewsRequest.put("Week", "" + Week);
        return mapNewsRequest;
    }

    /**
     * @param :UserID:负责人ID;	DepartmentID:部门ID;	UserName:负责人;
     * 	DepartmentName:部门名称;	WeekPlanCount:该周工作计划数量;	PYName:负责人姓名简拼;
     * 	Sex:负责人性别
     */
    public int UserID;	//负责人ID
    /**
     * The response fields below share names with the request parameters, but Month and Week here
     * are strings.
     */
    public String DepartmentID;	//部门ID
    public String UserName;	 //负责人
    public String DepartmentName;	//部门名称
    public int WeekPlanCount;	//该周工作计划数量
    public String PYName;	 //负责人姓名简拼
    public int Sex;	//负责人性别
    public String Month;//第几个月
    public String Week;//第几周次

}
