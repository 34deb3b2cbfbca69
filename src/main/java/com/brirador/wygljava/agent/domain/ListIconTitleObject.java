/*
 * Holds a list row's icon, icon URL and title, with setters that return this for chaining.
 */
package com.brirador.wygljava.agent.domain;

public class ListIconTitleObject {
    /**
     * Unlike the other fields, it has no getter or setter, so it is read and written only through
     * this public field.
     */
    public int thisPosition;
    public int icon;
    public String iconUrl;
    public String title;

    public int getIcon() {
        return icon;
    }

    public ListIconTitleObject setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public ListIconTitleObject setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ListIconTitleObject setTitle(String title) {
        this.title = title;
        return this;
    }
}
