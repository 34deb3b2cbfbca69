// Stand-in for HeyTap (OPPO) push: the HeyTap push service is a phone vendor's host, absent here, so it has no notification permission to ask for.
package com.heytap.msp.push;

public class HeytapPushManager {
    public static void requestNotificationPermission() {
    }
}
