/*
 * Holds a 30dp list row: position, background resource id, two int type codes, a title, three
 * details, content text and a click-enabled flag. The getters for the five strings turn null into
 * an empty string and store it back, so callers can use the results without null checks. The int
 * and boolean getters return raw values. Every setter returns this.
 */
package com.brirador.wygljava.agent.domain;

public class ListTitle30dpObject {
    public int thisPosition;
    public int backgroundResId;
    public int type;

    /**
     * Unlike type, titleType has no getter or setter and is reached only through the public field.
     */
    public int titleType;

    public String title;
    public String detail;
    public String detail1;
    public String detail2;
    public String content;
    public boolean isEnableClick;

    public int getThisPosition() {
        return thisPosition;
    }

    public ListTitle30dpObject setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        return this;
    }

    public String getTitle() {
        // A null title becomes an empty string and stays that way in the field; calling
        // setTitle(null) later resets it to null until the next getTitle.
        if (title == null)
            title = "";
        return title;
    }

    public ListTitle30dpObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDetail() {
        if (detail == null)
            detail = "";
        return detail;
    }

    public ListTitle30dpObject setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public String getContent() {
        if (content == null)
            content = "";
        return content;
    }

    public ListTitle30dpObject setContent(String content) {
        this.content = content;
        return this;
    }

    public boolean isEnableClick() {
        return isEnableClick;
    }

    public ListTitle30dpObject setIsEnableClick(boolean isEnableClick) {
        this.isEnableClick = isEnableClick;
        return this;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public ListTitle30dpObject setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
        return this;
    }

    public int getType() {
        return type;
    }

    public ListTitle30dpObject setType(int type) {
        this.type = type;
        return this;
    }

    public String getDetail1() {
        if (detail1 == null)
            detail1 = "";
        return detail1;
    }

    public ListTitle30dpObject setDetail1(String detail1) {
        this.detail1 = detail1;
        return this;
    }

    public String getDetail2() {
        if (detail2 == null)
            detail2 = "";
        return detail2;
    }

    public ListTitle30dpObject setDetail2(String detail2) {
        this.detail2 = detail2;
        return this;
    }
}
