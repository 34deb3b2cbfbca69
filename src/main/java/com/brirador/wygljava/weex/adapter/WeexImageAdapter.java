/*
 * Loads images for Weex through the ImageLoader delegate and reports each outcome to the
 * strategy's image listener. A "transform=circle" marker anywhere in the path is cut off before
 * loading and turns on centerCrop for that request. The listener receives the original path,
 * marker included, together with a success flag.
 */
package com.brirador.wygljava.weex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brirador.delegate.image.ILoader;
import com.brirador.delegate.image.ImageLoader;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class WeexImageAdapter implements IWXImgLoaderAdapter {
    /**
     * The context is held only to create each ImageLoader request.
     */
    private Context context;

    public WeexImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setImage(final String url, final ImageView view, WXImageQuality quality, final WXImageStrategy strategy) {
        showImage(url, view, strategy);
    }

    public void showImage(final String imgPath, final ImageView imageView, final WXImageStrategy strategy) {
       // A null path returns before any load, so the image listener is not called for it.
       if (imgPath == null) return;

        final boolean isCircle = imgPath.contains("transform=circle");
        String url = imgPath;
        if (isCircle) {
            try {
                // strip the circle transform parameter together with its leading separator
                url = imgPath.substring(0, imgPath.indexOf("transform=circle") - 1);
            } catch (Exception e) {
            }
        }

        ILoader loader = ImageLoader.with(context)
                .url(url)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        super.onResourceReady(bitmap, transition);
                        // strategy and its image listener must be non-null here, and the listener
                        // gets imgPath rather than the stripped url.
                        strategy.getImageListener().onImageFinish(imgPath, imageView, true, null);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        strategy.getImageListener().onImageFinish(imgPath, imageView, false, null);
                    }
                });
        // centerCrop is set on the loader before request() is called.
        if (isCircle) loader.centerCrop();
        loader.request();
    }
}
