/*
 * User ranking entry with a late count, total late minutes, and total and average work hours; the
 * last three are floats.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

public class CheckRecordGroupRankListE {
    public long UserID;
    public long PhotoID;
    public String DepartmentName;

    public String UserName;
    public int ComeLateCount;
    public float AverageWorkHour;
    public float ComeLateTotalMinutes;
    public float TotalWorkHour;
    public long DepartmentID;
}
