/*
 * Base for filter fragments hosted by FilterSliderView: subclasses load state from JSON in setData
 * and expose it through getData, and confirm lets an optional listener veto OK.
 */
package com.brirador.wygljava.views.basic_views.FilterSliderView;

import com.brirador.wygljava.fragment.BaseFragment;

/**
 * @desc : 筛选view, fragment的基类
 */

public abstract class FilterSliderViewBaseFragment extends BaseFragment {
    public interface OnActionListener<T> {
        /**
         * 点击确定的时候，相应
         *
         * @param data 返回当前的数据对象
         * @return true -- 同意此次操作 false -- 拒绝此次操作
         */
        boolean onConfirm(T data);
    }

    public OnActionListener listener;

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public abstract void setData(String json);

    public abstract Object getData();//获取当前的数据对象

    /**
     * Clearing is done by calling setData(null), so subclasses must handle a null json.
     */
    public void clear() {
        setData(null);
    }

    public boolean confirm() {
        return listener != null ? listener.onConfirm(getData()) : true;
    }
}
