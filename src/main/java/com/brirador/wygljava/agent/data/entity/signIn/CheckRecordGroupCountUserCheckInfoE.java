/*
 * Carries the same user and department fields as CheckRecordGroupCountUserListE, plus work-time
 * text and the user's CheckInfoE records.
 */
package com.brirador.wygljava.agent.data.entity.signIn;

import java.util.ArrayList;

public class CheckRecordGroupCountUserCheckInfoE {
    public long UserID;
    public long PhotoID;
    public String DepartmentName;
    public String UserName;
    public String WorkTimeInfo;
    public long DepartmentID;
    public ArrayList<CheckInfoE> ClockRecordList;
}
