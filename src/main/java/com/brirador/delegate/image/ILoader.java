/*
 * Fluent contract for describing an image load: a source, error and placeholder drawables, cache
 * and crop flags, and one target.
 */
package com.brirador.delegate.image;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.ViewTarget;

public interface ILoader {

    ILoader url(String url);
    ILoader load(String url);
    ILoader load(int resId);

    ILoader onError(int errorId);
    ILoader placeholder(int placeholderId);

    ILoader diskCache();
    ILoader skipMemoryCache();
    ILoader centerCrop();
    ILoader roundCrop(int corner);

    ILoader into(ImageView imageView);
    @Deprecated
    <T extends View, Z> ILoader into(ViewTarget<T, Z> requireView);
    <T extends View, Z> ILoader into(CustomViewTarget<T , Z> requireView);

    /**
     * Sets nothing itself; it starts the load described by the earlier calls.
     */
    void request();
}
