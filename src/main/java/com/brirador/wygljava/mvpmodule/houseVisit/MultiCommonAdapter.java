/*
 * Base ListView adapter that supports several row layouts. A subclass maps each item to an index
 * in layout_ids with getLayoutIndex. getView then gets a ViewHolder for that layout and calls
 * convert with the same index.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brirador.delegate.adapter.ViewHolder;

import java.util.List;

/**
 * Adapter基类
 * 简化编写ListView/GridView适配器
 */
public abstract class MultiCommonAdapter<T> extends BaseAdapter {

    protected List<T> data = null;
    protected Context context = null;
    /**
     * Indexed by getLayoutIndex, so every value that method returns must fall between 0 and length
     * - 1.
     */
    protected int[] layout_ids;

    /**
     * @param context     上下文
     * @param data        绑定数据
     * @param layout_list 绑定的Item布局
     */
    public MultiCommonAdapter(Context context, List<T> data, int[] layout_list) {
        this.context = context;
        this.data = data;
        this.layout_ids = layout_list;
    }

    @Override
    public int getCount() {

        // The list is read directly, so a null list throws here.
        return data.size();
    }

    @Override
    public Object getItem(int position) {

        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getLayoutIndex runs twice per row, once to pick the layout and once for convert, so it
        // must return the same value for the same item.
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, layout_ids[getLayoutIndex(data.get(position))], position);
        convert(viewHolder, data.get(position), position, getLayoutIndex(data.get(position)));
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder viewHolder, T item, int position, int layoutIndex);

    public abstract int getLayoutIndex(T item);

}
