/*
 * Loads tile images with Glide, from a path or URL string or from a drawable resource id, using
 * one shared RequestOptions created empty.
 */
package com.brirador.wygljava.views.photo;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideTakePhotoEngine implements IEngine {
    private RequestOptions mOption;

    public GlideTakePhotoEngine() {
        mOption = new RequestOptions();
    }

    @Override
    public void loadImage(String url, ImageView iv_item_image) {
        // Glide.with(view) ties the request to the view's host lifecycle, and into() replaces any
        // earlier load on the same view.
        Glide.with(iv_item_image).load(url).apply(mOption).into(iv_item_image);
    }

    @Override
    public void loadImage(int mTakeResId, ImageView iv_item_image) {
        Glide.with(iv_item_image).load(mTakeResId).apply(mOption).into(iv_item_image);
    }
}
