// Stand-in for the Baidu trace (yingyan) SDK's LatestPointRequest: an entity's last known point.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.ProcessOption;

public class LatestPointRequest extends BaseRequest {
    private String entityName;
    private ProcessOption processOption;

    public LatestPointRequest(int tag, long serviceId, String entityName) {
        setTag(tag);
        setServiceId(serviceId);
        this.entityName = entityName;
    }

    public void setProcessOption(ProcessOption processOption) { this.processOption = processOption; }
}
