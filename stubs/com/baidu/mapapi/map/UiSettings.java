// Stand-in for the Baidu map SDK's UiSettings: this stand-in's map neither rotates nor tilts, so these stay off.
package com.baidu.mapapi.map;

public class UiSettings {
    /**
     * Does nothing here. In the SDK this turns rotation gestures on or off.
     */
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
