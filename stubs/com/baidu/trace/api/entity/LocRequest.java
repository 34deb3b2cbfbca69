// Stand-in for the Baidu trace (yingyan) SDK's LocRequest: the device's own position now.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.BaseRequest;

public class LocRequest extends BaseRequest {
    public LocRequest(long serviceId) {
        setServiceId(serviceId);
    }
}
