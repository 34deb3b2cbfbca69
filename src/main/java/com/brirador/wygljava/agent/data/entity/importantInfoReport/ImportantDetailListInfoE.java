/*
 * Holds one track record as plain fields, and even eventType and informationType are strings here.
 */
package com.brirador.wygljava.agent.data.entity.importantInfoReport;

public class ImportantDetailListInfoE {
    public String eventType;
    public String Title;
    public String TrackUserName;
    public String TrackDate;
    public String TrackContent;
    public String informationType;
}
