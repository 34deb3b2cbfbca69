/*
 * Base BaseAdapter for list widgets. getView reuses or inflates a row holder and passes it, with
 * the item at that position, to the subclass's convert.
 */
package com.brirador.delegate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter of one row layout; rows are bound in convert. The list is kept by
 * reference: changes show after notifyDataSetChanged.
 */
public abstract class SimpleListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDataList;
    protected int mLayoutId;

    public SimpleListAdapter(Context context, List<T> dataList, int layoutId) {
        mContext = context;
        mDataList = dataList;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ViewHolder.get reuses the holder carried by a recycled row, so each row view is inflated
        // and its views are looked up only once.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}
