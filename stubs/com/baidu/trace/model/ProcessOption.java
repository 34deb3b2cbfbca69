// Stand-in for the Baidu trace (yingyan) SDK's ProcessOption: how track points are cleaned up.
package com.baidu.trace.model;

public class ProcessOption {
    private boolean needDenoise;
    private boolean needVacuate;
    private boolean needMapMatch;
    private int radiusThreshold;
    private TransportMode transportMode = TransportMode.driving;

    public void setNeedDenoise(boolean needDenoise) { this.needDenoise = needDenoise; }
    public boolean isNeedDenoise() { return needDenoise; }
    public void setNeedVacuate(boolean needVacuate) { this.needVacuate = needVacuate; }
    public boolean isNeedVacuate() { return needVacuate; }
    public void setNeedMapMatch(boolean needMapMatch) { this.needMapMatch = needMapMatch; }
    public boolean isNeedMapMatch() { return needMapMatch; }
    public void setRadiusThreshold(int radiusThreshold) { this.radiusThreshold = radiusThreshold; }
    public int getRadiusThreshold() { return radiusThreshold; }
    public void setTransportMode(TransportMode transportMode) { this.transportMode = transportMode; }
    public TransportMode getTransportMode() { return transportMode; }
}
