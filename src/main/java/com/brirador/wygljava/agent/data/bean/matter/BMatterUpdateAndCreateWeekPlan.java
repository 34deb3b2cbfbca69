package com.brirador.wygljava.agent.data.bean.matter;

import com.brirador.wygljava.agent.data.bean.BBase;

import java.io.Serializable;
import java.util.HashMap;

/**
 * @name :BMatterUpdateAndCreateWeekPlan
 * @des :修改或新建周工作计划（保存）
 *
 */
public class BMatterUpdateAndCreateWeekPlan extends BBase implements Serializable {

    /**
     *  @name :请求数据
     * @param *	ID	Integer	周工作计划ID	使用新建或者复制周计划时，该值不传递;可以使用修改周工作时，传递周工作计划ID
     * @param *	PlanningID	Integer	周计划ID	可选值:	在周计划列表：可选值：CalcWeekFlag=1:Detail.ID;
     *                                                                  CalcWeekFlag=2:Detail.PlanningID;
     *                                      修改周工作计划时传递PlanningID = -1 ；
     *                                      新建计划的时候，传递值为从前一次计划复制
     * @param *	OperationFlag	Integer	操作标志	1：修改当前周工作；2：新建当前周工作；3：修改当前周工作并生成下一周工作
     * @param *	Topic	String	主题
     * @param *	RealBeginDate	DateTime	实际开始时间
     * @param	PercentRate	String	完成率(eg:67%)
     * @param	Status	Integer	状态	1:修订中;2：待评估；3：待批准；4：执行中；5：待确认；6；已确认；
     *                              7：已拒绝；8：已取消；9：延期中；10：已暂停
     * @param 	BeginDate	DateTime	计划开始时间
     * @param	EndDate	DateTime	计划完成时间
     * @param 	RealEndDate	DateTime	实际完成时间
     * @param	Remark	String	备注
     * @param	UserID	Integer	用户ID
     */
    public HashMap<String, String> getCreateReqData(Integer OperationFlag,
                                          String Topic, int Status, String BeginDate, String EndDate, int UserID) {
        // This short form never sends ID, PlanningID or PercentRate. A null OperationFlag or Topic
        // is sent as "null".
        APICode = "10051503";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        mapNewsRequest.put("OperationFlag", "" + OperationFlag);
        // Concatenating with "" turns a null Topic into "null". The full overload below leaves a
        // null Topic out instead.
        mapNewsRequest.put("Topic", "" + Topic);
        mapNewsRequest.put("Status", "" + Status);
        mapNewsRequest.put("BeginDate", "" + BeginDate);
        mapNewsRequest.put("EndDate", "" + EndDate);
        mapNewsRequest.put("UserID", "" + UserID);
        return mapNewsRequest;
    }
    /**
     * In the full form every parameter is optional: a null argument leaves its key out of the
     * request instead of sending "null". Pass ID only when editing an existing item.
     */
    public HashMap<String, String> getCreateReqData(Integer ID, Integer PlanningID,
                                                    Integer OperationFlag, String Topic, String PercentRate,
                                                    Integer Status, String BeginDate, String EndDate,
                                                    String RealBeginDate, String RealEndDate, Integer UserID,
                                                    String Remark) {
        APICode = "10051503";
        HashMap<String, String> mapNewsRequest = super.getReqData();
        // 进入修改页面去修改保存
        if (ID != null)
            mapNewsRequest.put("ID", "" + ID);
        // 周计划ID
        if (PlanningID != null)
            mapNewsRequest.put("PlanningID", "" + PlanningID);
        // 操作标志
        if (OperationFlag != null)
            mapNewsRequest.put("OperationFlag", "" + OperationFlag);
        // 标题
        if (Topic != null)
            mapNewsRequest.put("Topic", "" + Topic);
        // 周计划状态
        if (Status != null)
            mapNewsRequest.put("Status", "" + Status);
        // 第一次生成没有完成百分比
        if (PercentRate != null)
            mapNewsRequest.put("PercentRate", "" + PercentRate);
        // 计划开始时间
        if (BeginDate != null)
            mapNewsRequest.put("BeginDate", "" + BeginDate);
        // 计划结束时间
        if (EndDate != null)
            mapNewsRequest.put("EndDate", "" + EndDate);
        // 实际开始时间
        if (RealBeginDate != null)
            mapNewsRequest.put("RealBeginDate", "" + RealBeginDate);
        // 实际结束时间
        if (RealEndDate != null)
            mapNewsRequest.put("RealEndDate", "" + RealEndDate);
        // 负责人id
        if (UserID != null)
            mapNewsRequest.put("UserID", "" + UserID);
        // 周计划评论
        if (Remark != null)
            mapNewsRequest.put("Remark", "" + Remark);
        // Keys are present only for the non-null arguments, so the same code covers create, edit,
        // and edit-plus-next-week through OperationFlag 1, 2 or 3.
        return mapNewsRequest;
    }

    public int ID;
}
