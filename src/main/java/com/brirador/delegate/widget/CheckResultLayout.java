/*
 * A LinearLayout that builds one child view per adapter item and later rebinds those same views in
 * place. setAdapter inflates each item through Adapter.getView, which hands the new view to the
 * subclass's convert, then registers an observer with the adapter. A later notifyData on the
 * adapter forwards to that observer, which calls convert again on the existing children by index.
 * The adapter keeps a single observer field, so each adapter is linked to at most one layout.
 */
package com.brirador.delegate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public class CheckResultLayout extends LinearLayout {
    private Adapter mAdapter;
    private ICheckResultObserver mCheckResultObserver;
    /**
     * Position kept for callers; it stays -1 until setCurrPosition is called, and the layout
     * itself never reads it.
     */
    private int mCurrPosition = -1;

    public CheckResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        // Detaches the previous adapter from this layout's observer so its notifyData no longer
        // rebinds these children.
        if (mAdapter != null && mCheckResultObserver != null) {
            mAdapter.unregisterDataSetObserver();
        }
        this.mAdapter = adapter;
        removeAllViews();
        // mAdapter must be non-null here; its count fixes how many children exist until the next
        // setAdapter.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View item = mAdapter.getView(this, mAdapter.getItem(i), i);
            addView(item);
        }
        this.mAdapter.registerDataSetObserver(mCheckResultObserver = new ICheckResultObserver() {
            @Override
            public void notifyData() {
                // Rebinds by index against the children created in setAdapter; an item added to
                // the list since then gets a null view from getChildAt.
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    mAdapter.convert(CheckResultLayout.this, CheckResultLayout.this.getChildAt(i), mAdapter.getItem(i), i);
                }
            }
        });
    }

    public static abstract class Adapter<T> implements ICheckResultObserver {

        private Context mContext;
        private List<T> mDataList;
        private int mLayoutId;
        private ICheckResultObserver mObserver;

        public Adapter(Context context, List<T> dataList, int layoutId) {
            this.mContext = context;
            this.mDataList = dataList;
            this.mLayoutId = layoutId;
        }

        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        public T getItem(int position) {
            if (position < 0 || mDataList == null || position >= mDataList.size()) {
                return null;
            }
            return mDataList.get(position);
        }

        public View getView(ViewGroup viewGroup, T item, int position) {
            View view = LayoutInflater.from(mContext).inflate(mLayoutId, viewGroup, false);
            return convert(viewGroup, view, item, position);
        }

        protected abstract View convert(ViewGroup viewGroup, View view, T item, int position);

        public void registerDataSetObserver(ICheckResultObserver observer) {
            this.mObserver = observer;
        }

        public void unregisterDataSetObserver() {
            mObserver = null;
        }

        @Override
        public void notifyData() {
            if (mObserver != null) {
                mObserver.notifyData();
            }
        }
    }

    public interface ICheckResultObserver {
        void notifyData();
    }

    public int getCurrPosition() {
        return mCurrPosition;
    }

    public void setCurrPosition(int currPosition) {
        this.mCurrPosition = currPosition;
    }
}
