// Stand-in for the Baidu trace (yingyan) SDK's PushMessage: a message the trace service pushes (this stand-in's service pushes none).
package com.baidu.trace.model;

import com.baidu.trace.api.fence.FenceAlarmPushInfo;

public class PushMessage {
    private final String message;
    private final FenceAlarmPushInfo fenceAlarmPushInfo;

    public PushMessage(String message, FenceAlarmPushInfo fenceAlarmPushInfo) {
        this.message = message;
        this.fenceAlarmPushInfo = fenceAlarmPushInfo;
    }

    public String getMessage() { return message; }
    public FenceAlarmPushInfo getFenceAlarmPushInfo() { return fenceAlarmPushInfo; }

    @Override
    public String toString() {
        return String.valueOf(message);
    }
}
