/*
 * Carries a grid cell's position, an int icon value and an icon URL in public fields; each setter
 * returns this, so several values can be set in one chained expression.
 */
package com.brirador.wygljava.agent.domain;

public class GridIconObject {
    public int thisPosition;
    public int icon;
    public String iconUrl;

    public int getThisPosition() {
        return thisPosition;
    }

    public GridIconObject setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public GridIconObject setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public GridIconObject setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }
}
