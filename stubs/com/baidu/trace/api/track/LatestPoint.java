// Stand-in for the Baidu trace (yingyan) SDK's LatestPoint: the last known point of an entity.
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;

public class LatestPoint extends TrackPoint {
    public LatestPoint(LatLng location, long locTime) {
        super(location, locTime);
    }
}
