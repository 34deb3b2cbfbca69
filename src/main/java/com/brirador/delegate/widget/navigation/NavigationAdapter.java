package com.brirador.delegate.widget.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter基类
 */
public abstract class NavigationAdapter<T> {
    private Context mContext;
    private List<T> mDataList;
    private int mLayoutId;
    private int mCurrPosition = -1;
    private INavigationObserver mNavigationObserver;
    private OnItemClickListener mOnItemClickListener;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param data    数据列表
     * @param layout  布局
     */
    public NavigationAdapter(Context context, List<T> data, int layout) {
        this.mContext = context;
        // The caller's list is kept as is, not copied, so later changes to it alter what the
        // adapter reports.
        this.mDataList = data;
        this.mLayoutId = layout;
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param data    数据数组
     * @param layout  布局
     */
    public NavigationAdapter(Context context, T[] data, int layout) {
        this.mContext = context;
        this.mLayoutId = layout;

        // The array is copied into a new list, so later changes to the array are not seen.
        this.mDataList = new ArrayList<>();
        for (T item : data) {
            mDataList.add(item);
        }
    }

    /**
     * 设置当前位置
     *
     * @param position      位置
     * @param clearPosition 是否要清除上一次位置记录
     */
    public void setCurrPosition(int position, boolean clearPosition) {
        // Clearing first defeats the same-position check below, forcing a redraw and a listener
        // callback even when the position is unchanged.
        if (clearPosition) {
            mCurrPosition = -1;
        }
        setCurrPosition(position);
    }

    /**
     * 设置当前位置
     *
     * @param position 位置
     */
    public void setCurrPosition(int position) {
        // Selecting the same position again is a no-op, so neither the observer nor the click
        // listener fires twice.
        if (mCurrPosition == position) {
            return;
        }
        mCurrPosition = position;
        // The view is refreshed before the listener runs, so the listener sees the new selection
        // already drawn.
        if (mNavigationObserver != null) {
            mNavigationObserver.notifyView();
        }
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(mCurrPosition);
        }
    }

    /**
     * 取消当前位置
     */
    public void resetCurrPosition() {
        // Only clears the field; no observer or listener is notified, so the highlight stays until
        // the next redraw.
        mCurrPosition = -1;
    }

    /**
     * 设置当前项位置
     *
     * @param item 任意项
     */
    public void setCurrItem(T item) {
        if (item == null) {
            return;
        }
        // The loop does not stop at the first match; with duplicate equal items the last match
        // wins, and each match notifies in turn.
        for (int i = 0; i < mDataList.size(); i++) {
            if (item.equals(mDataList.get(i))) {
                setCurrPosition(i);
            }
        }
    }

    /**
     * 获取当前位置
     *
     * @return 数据当前位置，为-1时无选中项
     */
    public int getCurrPosition() {
        return mCurrPosition;
    }

    /**
     * 获取当前项
     *
     * @return 当前选中数据
     */
    public T getCurrItem() {
        // Throws when nothing is selected, since the position is then -1.
        return mDataList.get(mCurrPosition);
    }

    /**
     * 获取数据数量
     *
     * @return 数据大小
     */
    public int getCount() {
        return mDataList.size();
    }

    /**
     * 获取指定数据
     *
     * @param position 数据位置
     * @return 指定数据
     */
    public T getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * 获取全部数据
     *
     * @return List<{@link T}>
     */
    public List<T> getList() {
        // Returns the backing list itself; changes made through it show only after notifyData.
        return mDataList;
    }

    /**
     * 获取View对象
     *
     * @param parent      视图组视图
     * @param convertView 任意项
     * @param item        指定项
     * @param position    位置
     * @return View对象
     */
    public View getView(ViewGroup parent, View convertView, T item, int position) {
        // convertView may be reused by the holder; currPosition is passed so convert can style the
        // selected item.
        NavigationViewHolder viewHolder = NavigationViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(viewHolder, item, position, mCurrPosition);
        return viewHolder.getConvertView();
    }

    /**
     * 指定子项宽度
     *
     * @return 子项宽度
     */
    protected int getItemWidth() {
        return -1;
    }

    /** *************************************************  常用方法  *************************************************************/

    /**
     * 通知数据发生变化
     */
    public void notifyData() {
        if (mNavigationObserver != null) {
            mNavigationObserver.notifyData();
        }
    }

    /**
     * 通知视图发生变化
     */
    public void notifyView() {
        if (mNavigationObserver != null) {
            mNavigationObserver.notifyView();
        }
    }

    /** *************************************************  抽象及公共方法  *************************************************************/

    /**
     * 转换器,定位和获取控件等操作
     */
    protected abstract void convert(NavigationViewHolder holder, T item, int position, int currPosition);

    /**
     * 解除注册数据集观察者
     *
     * @param observer 观察接口
     */
    public void unregisterDataSetObserver(INavigationObserver observer) {
        // Drops whatever observer is held, whichever one is passed in.
        mNavigationObserver = null;
    }

    /**
     * 注册数据集观察者
     *
     * @param observer 观察接口
     */
    public void registerDataSetObserver(INavigationObserver observer) {
        // Only one observer is kept; registering replaces the previous one.
        this.mNavigationObserver = observer;
    }

    /**
     * 设置子项的点击监听
     *
     * @param listener 监听接口
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 监听接口
     */
    public interface OnItemClickListener {

        /**
         * 子项点击响应
         *
         * @param position 子项位置
         */
        void onItemClick(int position);

    }

}
