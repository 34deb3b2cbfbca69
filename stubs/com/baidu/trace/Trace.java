// Stand-in for the Baidu trace (yingyan) SDK's Trace: the tracked entity of a service, and the notification shown while tracing.
package com.baidu.trace;

import android.app.Notification;

public class Trace {
    private final long serviceId;
    private String entityName;
    private Notification notification;

    public Trace(long serviceId, String entityName) {
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public void setEntityName(String entityName) { this.entityName = entityName; }
    public Notification getNotification() { return notification; }
    public void setNotification(Notification notification) { this.notification = notification; }
}
