/*
 * Turns the multi-type adapter into a one-layout adapter: a single delegate claims every item and
 * forwards binding to the subclass's convert.
 */
package com.brirador.delegate.adapter.recycler;

import android.content.Context;

import java.util.List;

/**
 * RecyclerView adapter of one row layout; rows are bound in convert.
 */
public abstract class SimpleRecyclerAdapter<T> extends MultiRecyclerAdapter<T> {

    public SimpleRecyclerAdapter(Context context, List<T> dataList, final int layoutId) {
        super(context, dataList);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Claiming every item makes this delegate the only row type, index 0, so any
                // delegate added later is never chosen.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T item, int position) {
                SimpleRecyclerAdapter.this.convert(holder, item, position);
            }
        });
    }

    /** With emptyLayoutId shown as the one row of an empty list. */
    public SimpleRecyclerAdapter(Context context, List<T> dataList, int layoutId, int emptyLayoutId) {
        // The empty layout matters only when the list is null or empty.
        this(context, dataList, layoutId);
        setEmptyLayout(emptyLayoutId);
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}
