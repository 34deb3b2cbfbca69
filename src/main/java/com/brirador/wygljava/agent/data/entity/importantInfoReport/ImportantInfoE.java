/*
 * Holds one report row for a list, as public fields with no logic.
 */
package com.brirador.wygljava.agent.data.entity.importantInfoReport;

public class ImportantInfoE {
    /**
     * taskID is a boxed Long, so it can be null, unlike the primitive IDs in the other entities.
     */
    public Long taskID;
    public String eventType;
    public String ProjectName;
    public String Title;
    public String happenDate;
    public String happenplace;
    public String resultsDescribe;
    public String CompanyName;
    public String reportUserName;
    public String reportUserID;
    public String reportDate;
    public String trackOverName;
    public String lateOrUnderreportedName;
    public String lateOrUnderreportedNameMobile;
    /**
     * This is an int code, while lateOrUnderreportedName carries its text, and the class does not
     * tie the two together.
     */
    public int LateOrUnderreported;
    public String informationType;
    public String eventStatus;
}
