/*
 * Holds a 45dp list row's title and detail text, plus a separate detailId string kept alongside
 * the shown text. All getters return their fields unchanged (null if unset), and setters return
 * this for chaining.
 */
package com.brirador.wygljava.agent.domain;

public class ListTitleDetail45dpObject {
    public int thisPosition;
    public String title;
    public String detail;
    /**
     * Set and read only through its own accessor pair; nothing here ties it to detail.
     */
    public String detailId;

    public int getThisPosition() {
        return thisPosition;
    }

    public ListTitleDetail45dpObject setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ListTitleDetail45dpObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDetail() {
        return detail;
    }

    public ListTitleDetail45dpObject setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public String getDetailId() {
        return detailId;
    }

    public ListTitleDetail45dpObject setDetailId(String detailId) {
        this.detailId = detailId;
        return this;
    }
}
