// Stand-in for the Baidu location SDK's LocationClientOption: scan span (under 1000 ms = one fix per start), GPS and address switches.
package com.baidu.location;

public class LocationClientOption {
    private int scanSpan;
    private boolean openGps = true;
    private boolean needAddress = true;
    private String coorType = "bd09ll";

    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public int getScanSpan() { return scanSpan; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public boolean isOpenGps() { return openGps; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public boolean isNeedAddress() { return needAddress; }
    /**
     * The coordinate type is stored but never applied, so fixes keep Android's coordinates, unlike
     * the Baidu SDK, which converts to this type.
     */
    public void setCoorType(String coorType) { this.coorType = coorType; }
}
