/*
 * Request parameters for the maintenance plan list: a start date string and the responsible user's
 * ID.
 */
package com.brirador.wygljava.agent.data.entity.equip;

/**
 * 维保列表请求参数
 */
public class MaintainPlanE_GetIDList {
    public String BeginDate;  //yyyy-MM-dd
    public long ChargeUserID;
}
