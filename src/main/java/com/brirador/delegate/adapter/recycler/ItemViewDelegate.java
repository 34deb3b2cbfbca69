package com.brirador.delegate.adapter.recycler;

/**
 * One row type of a MultiRecyclerAdapter: its layout, which items it shows and how it binds them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    /**
     * Delegates are asked in the order added; the first that returns true draws the item.
     */
    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T item, int position);
}
