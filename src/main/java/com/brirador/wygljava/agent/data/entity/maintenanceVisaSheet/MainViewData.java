/*
 * Holds one precinct's workload summary, with its counts and rate starting at zero until they are
 * filled in.
 */
package com.brirador.wygljava.agent.data.entity.maintenanceVisaSheet;

/**
 * 主视图数据
 */
public class MainViewData {
    public String StatDate;//员工工作量评估周期
    public long PrecinctID;
    public String PrecinctName;
    public int OrigUnfinished = 0;  //遗留未完成数
    public int AllCount = 0;  //总计派单数
    public float CompleteRate = 0;  //完成率 含部分完成
}
