package com.brirador.delegate.widget.indicator;

/**
 * The tabs of a ViewPagerIndicator: one per item, titled by getIndicator.
 */
public abstract class IndicatorAdapter<T> {
    /**
     * The array is held by reference, not copied; getItem throws for a position outside it.
     */
    private final T[] mItems;

    public IndicatorAdapter(T[] items) {
        mItems = items;
    }

    public int getCount() {
        return mItems.length;
    }

    public T getItem(int position) {
        return mItems[position];
    }

    public abstract String getIndicator(T item, int position);
}
