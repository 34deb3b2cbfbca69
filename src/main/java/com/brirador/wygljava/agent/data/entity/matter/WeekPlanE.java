package com.brirador.wygljava.agent.data.entity.matter;

import java.io.Serializable;

/**
 * Serializable so it can be passed between screens; keep field types stable.
 */
public class WeekPlanE implements Serializable {
    public int ID;
    /// <summary>
    /// 主题
    /// </summary>
    public String Topic;
    /// <summary>
    /// 用户ID
    /// </summary>
    public int UserID;
    /// <summary>
    /// 开始日期
    /// </summary>
    public String BeginDate;
    /// <summary>
    /// 结束日期
    /// </summary>
    public String EndDate;
    /// <summary>
    /// 实际开始日期
    /// </summary>
    public String RealBeginDate;
    /// <summary>
    /// 实际结束日期
    /// </summary>
    public String RealEndDate;
    /// <summary>
    /// 状态
    /// </summary>
    public int Status;
    /// <summary>
    /// 进度百分比（0~100）
    /// </summary>
    public String PercentRate;
    /// <summary>
    /// 制作人ID
    /// </summary>
    public int CreateUserID;
    /// <summary>
    /// 制作人姓名
    /// </summary>
    public String CreateUserName;
    /**
     * Boxed Longs stay null when absent, so check for null before unboxing.
     */
    public Long WeekPlanCount;
    public Long PlanningID;
}
