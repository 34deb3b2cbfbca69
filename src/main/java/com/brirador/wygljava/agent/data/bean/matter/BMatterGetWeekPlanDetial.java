/*
 * Requests the details of one week-plan entry under code 10051502 and holds the returned entry.
 * The entry includes its topic, status code, planned and actual dates as text, completion rate,
 * remark and creator.
 */
package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.io.Serializable;
import java.util.HashMap;

/**
 * @name :BMatterGetWeekPlanDetial
 * @des :周工作计划详情信息
 */
public class BMatterGetWeekPlanDetial extends BBase implements Serializable {
    /**
     * @param :ID:周工作计划详情ID,(取值WeekPlan.ID);
     *	PlanningID:周计划ID,(取值WeekPlan.PlanningID)
     */

    public HashMap<String, String> getReqData(Integer ID,Long PlanningID){
        // Both keys take boxed values; a null ID or PlanningID is sent as the text null rather
        // than left out.
        APICode = "10051502";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("ID", "" + ID);
        mapNewsRequest.put("PlanningID", "" + PlanningID);
        return mapNewsRequest;
    }

    /**返回数据*/
    public int ID;//周工作计划ID
    public int PlanningID;//周计划ID
    public String Topic;//主题
    public int Status;//状态:1:修订中;2：待评估；3：待批准；4：执行中；5：待确认；6；已确认；7：已拒绝；8：已取消；9：延期中；10：已暂停
    /**
     * The completion rate is text, not a number, so any arithmetic on it needs parsing first.
     */
    public String PercentRate;//完成率
    public String BeginDate;//计划开始时间
    public String EndDate;//计划结束时间
    public String RealBeginDate;//实际开始时间
    public String RealEndDate;//实际结束时间
    public String Remark;//备注
    public int IsInCurrWeek;//是否在当前周：是：1，否：0;
    public String PlanningDate;//周计划日期
    public String CreateUserName;//创建人姓名
    public int CreateUserID;//创建人用户ID
    public int UserID;//用户ID


}
