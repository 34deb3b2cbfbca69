/*
 * Describes a grid cell with a position, an int icon, an icon URL, separate icon-content text and
 * a title. The fields are public and their getters return them unchanged, so unset strings stay
 * null. Each setter returns the instance for chaining.
 */
package com.brirador.wygljava.agent.domain;

public class GridIconTitleObject {

    public int thisPosition;
    public int icon;
    public String iconUrl;
    /**
     * Kept separate from title; nothing in this class links the two.
     */
    public String iconContent;
    public String title;

    public int getThisPosition() {
        return thisPosition;
    }

    public GridIconTitleObject setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public GridIconTitleObject setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public GridIconTitleObject setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getIconContent() {
        return iconContent;
    }

    public GridIconTitleObject setIconContent(String iconContent) {
        this.iconContent = iconContent;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public GridIconTitleObject setTitle(String title) {
        this.title = title;
        return this;
    }
}
