/*
 * Holds one grid cell's icon, title and two detail lines, each with its own unit text and int
 * colour. The four detail-string getters turn a null field into an empty string and store it back,
 * so once a getter has run, the public field also reads empty rather than null. The other getters
 * return their fields as they are. Setters return this for chaining.
 */
package com.brirador.wygljava.agent.domain;

public class GridIconTitleDetailObject {

    public int thisPosition;
    public int icon;
    public String iconUrl;
    public String iconContent;
    public String title;

    public String detailUp;
    public String detailUpUnit;

    /**
     * Int colour for the upper detail; it stays 0 unless set, and no getter substitutes a default
     * for it.
     */
    public int detailUpColor;

    public String detailDown;
    public String detailDownUnit;
    /**
     * The getter and setter share this spelling (getDetialDownColor, setDetialDownColor), so
     * callers must use it to reach this value.
     */
    public int detialDownColor;

    public int getThisPosition() {
        return thisPosition;
    }

    public GridIconTitleDetailObject setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public GridIconTitleDetailObject setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public GridIconTitleDetailObject setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getIconContent() {
        return iconContent;
    }

    public GridIconTitleDetailObject setIconContent(String iconContent) {
        this.iconContent = iconContent;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public GridIconTitleDetailObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDetailUp() {
        // Replaces null with an empty string on first read and keeps it; a later setDetailUp(null)
        // puts null back until the next call.
        if (detailUp == null)
            detailUp = "";
        return detailUp;
    }

    public GridIconTitleDetailObject setDetailUp(String detailUp) {
        this.detailUp = detailUp;
        return this;
    }

    public String getDetailUpUnit() {
        if (detailUpUnit == null)
            detailUpUnit = "";
        return detailUpUnit;
    }

    public GridIconTitleDetailObject setDetailUpUnit(String detailUpUnit) {
        this.detailUpUnit = detailUpUnit;
        return this;
    }

    public int getDetailUpColor() {
        return detailUpColor;
    }

    public GridIconTitleDetailObject setDetailUpColor(int detailUpColor) {
        this.detailUpColor = detailUpColor;
        return this;
    }

    public String getDetailDown() {
        if (detailDown == null)
            detailDown = "";
        return detailDown;
    }

    public GridIconTitleDetailObject setDetailDown(String detailDown) {
        this.detailDown = detailDown;
        return this;
    }

    public String getDetailDownUnit() {
        if (detailDownUnit == null)
            detailDownUnit = "";
        return detailDownUnit;
    }

    public GridIconTitleDetailObject setDetailDownUnit(String detailDownUnit) {
        this.detailDownUnit = detailDownUnit;
        return this;
    }

    public int getDetialDownColor() {
        return detialDownColor;
    }

    public GridIconTitleDetailObject setDetialDownColor(int detialDownColor) {
        this.detialDownColor = detialDownColor;
        return this;
    }
}
