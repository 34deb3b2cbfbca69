// Stand-in for the Baidu trace (yingyan) SDK's ProcessOption: how track points are cleaned up.
package com.baidu.trace.model;

public class ProcessOption {
    private boolean needDenoise;
    private boolean needVacuate;
    private boolean needMapMatch;
    private int radiusThreshold;
    private TransportMode transportMode = TransportMode.driving;

    public void setNeedDenoise(boolean needDenoise) { this.needDenoise = needDenoise; }
    public void setNeedVacuate(boolean needVacuate) { this.needVacuate = needVacuate; }
    public void setNeedMapMatch(boolean needMapMatch) { this.needMapMatch = needMapMatch; }
    public void setRadiusThreshold(int radiusThreshold) { this.radiusThreshold = radiusThreshold; }
    public void setTransportMode(TransportMode transportMode) { this.transportMode = transportMode; }
}
