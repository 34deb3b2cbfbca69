package com.brirador.delegate.widget.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brirador.delegate.adapter.ViewHolder;

/**
 * Item holder of a NavigationAdapter; the same setters as the list ViewHolder.
 */
public class NavigationViewHolder extends ViewHolder {

    private NavigationViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        super(context, parent, layoutId, position);
    }

    /** The holder of convertView when there is one, else a new item of layoutId. */
    public static NavigationViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view whose tag is not a NavigationViewHolder is not reused; a new item is
        // inflated instead.
        if (convertView == null || !(convertView.getTag() instanceof NavigationViewHolder)) {
            return new NavigationViewHolder(context, parent, layoutId, position);
        }
        NavigationViewHolder holder = (NavigationViewHolder) convertView.getTag();
        // A recycled holder still carries the previous row's position.
        holder.mPosition = position;
        return holder;
    }
}
