// Stand-in for the Baidu trace (yingyan) SDK's TrackPoint: one point of a track.
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;

public class TrackPoint {
    private final LatLng location;
    private final long locTime;

    public TrackPoint(LatLng location, long locTime) {
        this.location = location;
        this.locTime = locTime;
    }

    public LatLng getLocation() { return location; }
    /** Seconds since 1970. */
    public long getLocTime() { return locTime; }
}
