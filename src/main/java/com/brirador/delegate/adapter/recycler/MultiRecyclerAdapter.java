/*
 * Chooses a row type for each item by asking the registered delegates in order, and uses the
 * matching delegate's index as the view type. onCreateViewHolder inflates that delegate's layout,
 * and onBindViewHolder hands the row back to the same delegate. Add delegates before the list is
 * shown, because their indexes come from the order of addition. An empty list takes its own path
 * through a single TYPE_EMPTY row.
 */
package com.brirador.delegate.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirador.delegate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are drawn by the first ItemViewDelegate that claims them. With
 * an empty layout set, an empty list shows that layout as its one row, with the empty text in its
 * R.id.tv_empty.
 */
public class MultiRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Negative, so it never clashes with a delegate index, which starts at 0.
     */
    private static final int TYPE_EMPTY = -1;

    protected Context mContext;
    protected List<T> mDataList;
    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();
    /**
     * 0 means no empty layout, and an empty list then shows no rows.
     */
    private int mEmptyLayoutId;
    private CharSequence mEmptyText;
    private OnItemClickListener mOnItemClickListener;

    public MultiRecyclerAdapter(Context context, List<T> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    public MultiRecyclerAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    public void setEmptyLayout(int layoutId) {
        mEmptyLayoutId = layoutId;
    }

    public void setEmptyText(CharSequence text) {
        mEmptyText = text;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private boolean isEmpty() {
        return mDataList == null || mDataList.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (isEmpty()) {
            // An empty list gives 1 row when an empty layout is set and 0 rows without one.
            return mEmptyLayoutId != 0 ? 1 : 0;
        }
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty()) {
            // Only position 0 exists in this state.
            return TYPE_EMPTY;
        }
        T item = mDataList.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                // The first match wins: if delegates A and then B both claim an item, A draws it.
                return i;
            }
        }
        // Every item must be claimed by some delegate, otherwise rendering stops with this
        // exception.
        throw new IllegalStateException("no ItemViewDelegate for position " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_EMPTY ? mEmptyLayoutId : mDelegates.get(viewType).getItemViewLayoutId();
        View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        if (viewType != TYPE_EMPTY) {
            // Set once per holder. The position is read at click time through getAdapterPosition,
            // so it stays right after items move, but it can be NO_POSITION (-1) while the row is
            // being removed.
            itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isEmpty()) {
            // The empty layout may lack tv_empty; the lookup then yields null and the text is
            // skipped, while onBindEmptyView still runs.
            TextView text = holder.getView(R.id.tv_empty);
            if (text != null && mEmptyText != null) {
                text.setText(mEmptyText);
            }
            onBindEmptyView(holder);
            return;
        }
        // Asks the delegates again, which picks the same one that created this row as long as the
        // item has not changed.
        mDelegates.get(getItemViewType(position)).convert(holder, mDataList.get(position), position);
    }

    /** Called when the empty row is bound, e.g. to size it. */
    public void onBindEmptyView(ViewHolder holder) {
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
