// Stand-in for the Baidu trace (yingyan) SDK's TraceLocation: a position of the device (status 0 when there is one).
package com.baidu.trace.model;

public class TraceLocation {
    private final int status;
    private final String message;
    private final double latitude;
    private final double longitude;
    private final String time;

    public TraceLocation(int status, String message, double latitude, double longitude, String time) {
        this.status = status;
        this.message = message;
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    public int getStatus() { return status; }
    public String getMessage() { return message; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    /** yyyy-MM-dd HH:mm:ss */
    public String getTime() { return time; }
}
