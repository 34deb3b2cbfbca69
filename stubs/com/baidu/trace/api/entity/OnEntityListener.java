// Stand-in for the Baidu trace (yingyan) SDK's OnEntityListener: answers of entity calls and the device's position.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.TraceLocation;

public abstract class OnEntityListener {
    public void onUpdateEntityCallback(UpdateEntityResponse response) {
    }

    public void onReceiveLocation(TraceLocation location) {
    }
}
