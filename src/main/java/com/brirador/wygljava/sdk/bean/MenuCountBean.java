/*
 * Serializable holder for one service-count record, delivered in lists by both count paths of
 * SDKPresenter. Its fields are public and read directly, and toString prints all five of them.
 */
package com.brirador.wygljava.sdk.bean;

import java.io.Serializable;

public class MenuCountBean implements Serializable {
    public String RecordType;
    public int UnReadCount;
    public String RecordTypeName;
    public int waitMendCount;      // 待维修数量
    public int waitRecheckCount;     // 待复验数量

    @Override
    public String toString() {
        return "MenuCountBean{" +
                "RecordType='" + RecordType + '\'' +
                ", UnReadCount=" + UnReadCount +
                ", RecordTypeName='" + RecordTypeName + '\'' +
                ", waitMendCount=" + waitMendCount +
                ", waitRecheckCount=" + waitRecheckCount +
                '}';
    }
}
