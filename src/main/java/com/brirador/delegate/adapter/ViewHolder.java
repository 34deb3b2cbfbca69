package com.brirador.delegate.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of SimpleListAdapter: finds the row's views once and sets them. setText also makes
 * its view the current one, which the one-argument setters and getView() then act on.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    protected int mPosition;
    private View mCurrentView;

    protected ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row view is recycled.
        mConvertView.setTag(this);
        mPosition = position;
    }

    /** The holder of convertView when there is one, else a new row of layoutId. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view tagged with something else is not reused; a new row is inflated instead.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // A found view is kept per id, so it is searched for only once per row view.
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
        // Only setText moves the current view. On a reused holder it still points at the previous
        // row's view until setText runs again.
        mCurrentView = view;
        return this;
    }

    /** Sets a number or any other value as text. */
    public ViewHolder setText(int viewId, Object text) {
        // An int boxes to this overload and shows its digits (42 shows 42), never as a string
        // resource; null shows null.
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

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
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

    /** Sets the background colour of the view of the last setText. */
    public ViewHolder setBackgroundColor(int color) {
        mCurrentView.setBackgroundColor(color);
        return this;
    }

    /** Sets the click listener of the view of the last setText. */
    public ViewHolder setOnClickListener(View.OnClickListener listener) {
        // Needs an earlier setText on this holder; before one, mCurrentView is null.
        mCurrentView.setOnClickListener(listener);
        return this;
    }
}
