// Stand-in for the Baidu trace (yingyan) SDK's DistanceResponse: the length of a track (metres).
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

public class DistanceResponse extends BaseResponse {
    /**
     * No getter here, unlike the SDK, whose getDistance returns this value.
     */
    private final double distance;

    public DistanceResponse(int tag, int status, String message, double distance) {
        super(tag, status, message);
        this.distance = distance;
    }

}
