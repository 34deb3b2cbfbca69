// Stand-in for the Baidu trace (yingyan) SDK's FenceAlarmPushInfo: a fence alarm.
package com.baidu.trace.api.fence;

import com.baidu.trace.api.track.LatestPoint;

public class FenceAlarmPushInfo {
    private final String fenceName;
    private final MonitoredAction monitoredAction;
    private final LatestPoint currentPoint;

    public FenceAlarmPushInfo(String fenceName, MonitoredAction monitoredAction, LatestPoint currentPoint) {
        this.fenceName = fenceName;
        this.monitoredAction = monitoredAction;
        this.currentPoint = currentPoint;
    }

    public String getFenceName() { return fenceName; }
    public MonitoredAction getMonitoredAction() { return monitoredAction; }
    public LatestPoint getCurrentPoint() { return currentPoint; }
}
