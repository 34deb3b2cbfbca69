/*
 * Requests one user's week plan for a given year, month and week under code 10051501 and holds the
 * response. The response covers the user, the period, whether it is the current week, how weeks
 * are numbered, and the current and previous weeks' work items as WeekPlanE lists.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;
import com.brirador.wygljava.agent.data.entity.matter.WeekPlanE;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @name :BMatterGetWeekPlan
 * @des :获取周计划详情
 */
public class BMatterGetWeekPlan extends BBase implements Serializable{
	/**
	 * @param ：UserID:用户ID;	Month:月份;	Week:月份周次,一月份第一周周次为1；	<br/>Year :年份
	 */
	public HashMap<String, String> getReqData(Integer UserID,int Year,int Month,int week) {
		// The parameters arrive as Year, Month, week, while the keys are written Month, Week,
		// Year; each is keyed by name, so map order does not matter. A null UserID is sent as the
		// text null.
		APICode = "10051501";
		HashMap<String, String> mapNewsRequest = super.getReqData();
		mapNewsRequest.put("UserID", "" + UserID);
		mapNewsRequest.put("Month", "" + Month);
        mapNewsRequest.put("Week", "" + week);
        mapNewsRequest.put("Year", "" + Year);
		return mapNewsRequest;
	}

	/**
	 * @name :返回数据
	 * @param :UserID:用户ID;UserName:用户名;Year:第几年;Month:第几月;	Week:第几周;IsCurrWeek:是否是当前周:1:是;0：否;
	 * 		CalcWeekFlag:计算周次标记:1：按月计算周次1，2，3，4，5；2：按年计算周次：1—52;
	 * 		WeekPlan:周工作列表：ID:ID;PlanningID:周计划ID;Topic:主题;Status:状态;
	 * 		PercentRate:完成率;BeginDate:计划开始时间;EndDate:计划结束时间;RealBeginDate:实际开始时间;
	 * 		RealEndDate:实际结束时间;Remark:备注;IsInCurrWeek：是否在当前周：是：1，否：0;
	 * 		PrevWeekPlan：上周工作列表,结构同WeekPlan
	 */
    public int UserID;        //用户ID
    public String UserName;        //用户名
    public int Year;        //第几年
    public int Month;        //第几月
    public int Week;        //第几周
    public int IsCurrWeek;        //是否是当前周

    //计算周次标记:1：按月计算周次1，2，3，4，5；2：按年计算周次：1—52;
    public int CalcWeekFlag;

    /**
     * Both lists start empty rather than null, so reading code can iterate them without a null
     * check unless something later assigns null.
     */
    public List<WeekPlanE> WeekPlan = new ArrayList();
    public List<WeekPlanE> PrevWeekPlan = new ArrayList();
}
