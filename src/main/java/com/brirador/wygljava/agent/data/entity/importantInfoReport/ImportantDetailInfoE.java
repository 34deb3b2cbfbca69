/*
 * Holds the full detail of one reported event as public fields with no logic. Because it
 * implements Serializable, an instance can be written out by Java object serialization.
 */
package com.brirador.wygljava.agent.data.entity.importantInfoReport;

import java.io.Serializable;

public class ImportantDetailInfoE implements Serializable {
    /**
     * eventType is a long here, but the list and summary entities hold it as a String.
     */
    public long eventType;
    public String eventTypeName;
    public String projectName;
    public String Title;
    public String reportUserName;
    public String reportDate;
    public String happenplace;
    public String happenDate;
    public String results;
    public String resultsDescribe;
    public String oralReportUserName;
    public String oralReportDate;
    public String companyDuty;
    public String groupLeaderUserName;
    public int informationType;//0=未知，1=企业信息，2=业主投诉，3=服务信息，4=生活日常
    /**
     * This is the text for the informationType code, and nothing in the class keeps the two in
     * step.
     */
    public String informationTypeName;
    public int lateOrUnderreported; //0 = 未知 1=迟报，2=漏报
    public String lateOrUnderreportedReason; //原因
    public int trackOver; //1=已办完  2=未办完,繁忙中
    public String lateOrUnderreportedNameMobile; //姓名+电话
    public String oralLateOrUnderreportedNameMobile; //姓名+电话

}
