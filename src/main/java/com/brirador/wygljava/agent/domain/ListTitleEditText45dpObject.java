/*
 * Configures one editable 45dp list row: title, detail and detail id, an extra detail line, and
 * flags for radio selection, arrow display, editing and clicking, plus input-type and item-type
 * codes. Field initializers give a new row its defaults: clickable, arrow shown, not editable, not
 * selected, radio mode, item type 1. Chaining setters override these defaults. Among the getters,
 * only getDetailDetail changes its field, turning null into an empty string.
 */
package com.brirador.wygljava.agent.domain;

public class ListTitleEditText45dpObject {
    public int thisPosition;
    public String title;
    public String detail;
    public String detailId;  //隐藏item id
    public String detailDetail;

    public boolean isSelcted = false;  //单选框是否选中

    public boolean isShowArrow = true;  //是否显示箭头

    public boolean isEditEnable = false;  //输入框是否可输入
    /**
     * Starts at 0 and is read and written only through getEditInputType and setEditInputType, with
     * no range check here.
     */
    public int editInputType = 0;
    public boolean isClickEnable = true;  //item是否可点击
    public int itemType = 1;
    /**
     * This capitalised field name differs from the setter's paramTypeID parameter, so
     * setParamTypeID assigns it without this.
     */
    public String ParamTypeID;
    public boolean isRadio = true;

    /**
     * Starts at -1 and has no accessor, so it changes only when the public field is written
     * directly.
     */
    public int isSplitLeftMargin = -1; // 分割线离左边的距离

    public int getThisPosition() {
        return thisPosition;
    }

    public ListTitleEditText45dpObject setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ListTitleEditText45dpObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDetail() {
        return detail;
    }

    public ListTitleEditText45dpObject setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public String getDetailId() {
        return detailId;
    }

    public ListTitleEditText45dpObject setDetailId(String detailId) {
        this.detailId = detailId;
        return this;
    }

    public String getDetailDetail() {
        // Stores an empty string in place of null on first read, so later direct reads of
        // detailDetail also see empty rather than null.
        if (detailDetail == null) {
            detailDetail = "";
        }
        return detailDetail;
    }

    public ListTitleEditText45dpObject setDetailDetail(String detailDetail) {
        this.detailDetail = detailDetail;
        return this;
    }

    /**
     * The field, getter and setter all use the spelling isSelcted/setIsSelcted, and callers must
     * match it.
     */
    public boolean isSelcted() {
        return isSelcted;
    }

    public ListTitleEditText45dpObject setIsSelcted(boolean isSelcted) {
        this.isSelcted = isSelcted;
        return this;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    public ListTitleEditText45dpObject setIsShowArrow(boolean isShowArrow) {
        this.isShowArrow = isShowArrow;
        return this;
    }

    public boolean isEditEnable() {
        return isEditEnable;
    }

    public ListTitleEditText45dpObject setIsEditEnable(boolean isEditEnable) {
        this.isEditEnable = isEditEnable;
        return this;
    }

    public boolean isClickEnable() {
        return isClickEnable;
    }

    public ListTitleEditText45dpObject setIsClickEnable(boolean isClickEnable) {
        this.isClickEnable = isClickEnable;
        return this;
    }

    public int getItemType() {
        return itemType;
    }

    public ListTitleEditText45dpObject setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public int getEditInputType() {
        return editInputType;
    }

    public ListTitleEditText45dpObject setEditInputType(int editInputType) {
        this.editInputType = editInputType;
        return this;
    }

    public String getParamTypeID() {
        return ParamTypeID;
    }

    public ListTitleEditText45dpObject setParamTypeID(String paramTypeID) {
        ParamTypeID = paramTypeID;
        return this;
    }

    public boolean isRadio() {
        return isRadio;
    }

    public ListTitleEditText45dpObject setIsRadio(boolean isRadio) {
        this.isRadio = isRadio;
        return this;
    }


}
