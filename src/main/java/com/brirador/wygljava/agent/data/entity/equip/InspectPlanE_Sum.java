/*
 * Integer counters that sum up inspection plans (total, completed, uncompleted, rechecked,
 * uploaded, bug count and Seconds); the class does not keep any relation among them.
 */
package com.brirador.wygljava.agent.data.entity.equip;

/**
 * 巡检计划统计对象
 */

public class InspectPlanE_Sum {
    public int BugCount;
    public int CompCount;
    public int ReCheckCount;
    public int UnCompCount;
    public int UpCount;
    public int Seconds;
    public int TotalCount;
}
