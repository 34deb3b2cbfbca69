// Stand-in for the Baidu trace (yingyan) SDK's MonitoredAction: entering or leaving a fence.
package com.baidu.trace.api.fence;

public enum MonitoredAction { enter }
