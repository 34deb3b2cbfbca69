/*
 * Request parameters for the recheck list: the reviewer's ID and a year-month string.
 */
package com.brirador.wygljava.agent.data.entity.equip;

/**
 * 客户维保复核------查询维保计划执行列表
 */
public class MaintainPlanE_GetRecheckIDList {
    public long ReCheckUserID;
    public String ReCheckTime;  //年月
}
