// Stand-in for the Baidu trace (yingyan) SDK's OnCustomAttributeListener: extra attributes sent with each point.
package com.baidu.trace.model;

import java.util.Map;

public interface OnCustomAttributeListener {
    Map<String, String> onTrackAttributeCallback();

    Map<String, String> onTrackAttributeCallback(long locTime);
}
