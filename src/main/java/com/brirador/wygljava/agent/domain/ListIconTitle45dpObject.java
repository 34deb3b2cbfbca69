/*
 * Represents a selectable list row with an icon, a title and a selection flag, and carries a list
 * of ListTitleBtn45dpObject entries. Setters return this for chaining.
 */
package com.brirador.wygljava.agent.domain;

import java.util.List;

public class ListIconTitle45dpObject {
    public int thisPosition;
    public int icon;
    public String iconUrl;
    public String title;
    public boolean isSelect;
    /**
     * Public and without accessors. It starts null, so callers must assign a list before iterating
     * it, and the assigned reference is stored directly.
     */
    public List<ListTitleBtn45dpObject> tempRightList;

    public int getThisPosition() {
        return thisPosition;
    }

    public ListIconTitle45dpObject setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public ListIconTitle45dpObject setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public ListIconTitle45dpObject setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ListIconTitle45dpObject setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Boolean getter in is-form; its setter is named setIsSelect rather than setSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    /**
     * 设置是否选中
     */
    public ListIconTitle45dpObject setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
        return this;
    }
}
