package com.brirador.delegate.adapter.recycler;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the recycler adapters: finds the row's views once and sets them. setText also
 * makes its view the current one, which the one-argument setters and getView() then act on.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private View mCurrentView;

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getConvertView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Views are kept per id for the life of this holder, which RecyclerView reuses across
        // items.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /** The view of the last setText. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView() {
        return (T) mCurrentView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        // Only setText moves the current view. On a reused holder it points at the previous item's
        // view until setText runs again.
        mCurrentView = view;
        return this;
    }

    /** Sets a number or any other value as text. */
    public ViewHolder setText(int viewId, Object text) {
        // An int boxes to this overload and shows as digits (7 shows 7); null shows null.
        return setText(viewId, String.valueOf(text));
    }

    public ViewHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public ViewHolder setImageRes(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    /** Sets the text colour of the view of the last setText. */
    public ViewHolder setTextColor(int color) {
        ((TextView) mCurrentView).setTextColor(color);
        return this;
    }

    /** Sets the click listener of the view of the last setText. */
    public ViewHolder setOnClickListener(View.OnClickListener listener) {
        // Needs an earlier setText on this holder; before one, mCurrentView is null.
        mCurrentView.setOnClickListener(listener);
        return this;
    }
}
