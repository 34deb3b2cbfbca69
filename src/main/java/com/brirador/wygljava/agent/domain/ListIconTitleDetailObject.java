/*
 * Describes a list row with an icon and a text count, a title with right-hand title text, and
 * three detail texts placed left, centre and right. The fields are public, and their plain getters
 * return null when a field is unset. Setters return this, so a row can be built in one chained
 * expression.
 */
package com.brirador.wygljava.agent.domain;

public class ListIconTitleDetailObject {

    public int thisPosition;
    public int icon;
    public String iconUrl;
    /**
     * Held as a String, not an int, so any text can be stored as the count; no parsing or range
     * check happens here.
     */
    public String iconCount;

    public String title;
    public String titleRight;

    /**
     * The three detail fields are independent: setting one leaves the others untouched, and any
     * that were never set stay null.
     */
    public String detailLeft;
    public String detailCenter;
    public String detailRight;

    public int getThisPosition() {
        return thisPosition;
    }

    public ListIconTitleDetailObject setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public ListIconTitleDetailObject setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public ListIconTitleDetailObject setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getIconCount() {
        return iconCount;
    }

    public ListIconTitleDetailObject setIconCount(String iconCount) {
        this.iconCount = iconCount;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ListIconTitleDetailObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitleRight() {
        return titleRight;
    }

    public ListIconTitleDetailObject setTitleRight(String titleRight) {
        this.titleRight = titleRight;
        return this;
    }

    public String getDetailLeft() {
        return detailLeft;
    }

    public ListIconTitleDetailObject setDetailLeft(String detailLeft) {
        this.detailLeft = detailLeft;
        return this;
    }

    public String getDetailCenter() {
        return detailCenter;
    }

    public ListIconTitleDetailObject setDetailCenter(String detailCenter) {
        this.detailCenter = detailCenter;
        return this;
    }

    public String getDetailRight() {
        return detailRight;
    }

    public ListIconTitleDetailObject setDetailRight(String detailRight) {
        this.detailRight = detailRight;
        return this;
    }
}
