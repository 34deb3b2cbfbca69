/*
 * Serializable record of one work order feedback entry: business and service IDs, a feedback
 * status and date, int flags for response within 30 minutes, a visit within 2 hours, an on-time
 * visit and cleaning, a satisfaction value, a customer remark and a photo ID. Its fields are
 * public, and toString prints all of them.
 */
package com.brirador.delegate.bean;

import java.io.Serializable;

public class WOBackAccessBean implements Serializable {
    public int BusinessID;
    public String ServicesID;
    public int FeedBackStatus;
    public String BackDate;
    public int IsResponsedIn30m;
    public int IsVisitedIn2h;
    public int IsVisitedOnTime;
    public int IsCleaned;
    public String Satisfaction;
    public String CustomerIdea;
    public long PhotoID;

    @Override
    public String toString() {
        return "WOBackAccessBean{" +
                "BusinessID=" + BusinessID +
                ", ServicesID='" + ServicesID + '\'' +
                ", FeedBackStatus=" + FeedBackStatus +
                ", BackDate='" + BackDate + '\'' +
                ", IsResponsedIn30m=" + IsResponsedIn30m +
                ", IsVisitedIn2h=" + IsVisitedIn2h +
                ", IsVisitedOnTime=" + IsVisitedOnTime +
                ", IsCleaned=" + IsCleaned +
                ", Satisfaction='" + Satisfaction + '\'' +
                ", CustomerIdea='" + CustomerIdea + '\'' +
                ", PhotoID=" + PhotoID +
                '}';
    }
}
