/*
 * Holds one row's data for the corners menu adapter: normal and selected icon resource ids, title
 * text, a title id and the selection flag. Each setter returns this, so an item can be built in
 * one chain such as new CornersMenuObejct().setTitle(t).setIsSelect(true).
 */
package com.brirador.wygljava.views.basic_views.cornersMenu;

/**
 * 气泡UI的数据对象
 */

public class CornersMenuObejct {

    public int iconDrawableResId;//ICON样式ID,没有则传0
    //选中状态ICON样式ID
    public int iconDrawableResIdSelect;//ICON样式ID,没有则传0
    public String title;//文字名称
    public int titleId;//文字ID
    /**
     * The adapter reads this on each bind, so a change shows only once the row is drawn again.
     */
    public boolean isSelect;//是否选中

    public int getIconDrawableResId() {
        return iconDrawableResId;
    }

    /**
     * 未选中的样式ICONID
     */
    public CornersMenuObejct setIconDrawableResId(int iconDrawableResId) {
        this.iconDrawableResId = iconDrawableResId;
        return this;
    }

    public int getIconDrawableResIdSelect() {
        return iconDrawableResIdSelect;
    }

    /**
     * 选中的样式ICONID
     */
    public CornersMenuObejct setIconDrawableResIdSelect(int iconDrawableResIdSelect) {
        this.iconDrawableResIdSelect = iconDrawableResIdSelect;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CornersMenuObejct setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getTitleId() {
        return titleId;
    }

    public CornersMenuObejct setTitleId(int titleId) {
        this.titleId = titleId;
        return this;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public CornersMenuObejct setIsSelect(boolean select) {
        isSelect = select;
        return this;
    }
}
