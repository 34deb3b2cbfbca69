/*
 * Holds the data for one banner item in mutable public fields. Every setter returns the same
 * instance, so calls can be chained, as in new BannerObject().setTitle(t).setIcon(i).
 */
package com.brirador.wygljava.agent.domain;

public class BannerObject {
    /**
     * Read and written by getThisPostion and setThisPostion, which use the same spelling as this
     * field, so callers must match it.
     */
    public int thisPostion;
    public int icon;
    public String iconUrl;
    public String title;

    public int getThisPostion() {
        return thisPostion;
    }

    public BannerObject setThisPostion(int thisPostion) {
        this.thisPostion = thisPostion;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public BannerObject setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public BannerObject setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public BannerObject setTitle(String title) {
        this.title = title;
        return this;
    }
}
