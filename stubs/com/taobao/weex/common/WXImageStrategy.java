// Stand-in for Weex's WXImageStrategy: how an image is loaded, and who is told when it is done.
package com.taobao.weex.common;

import android.widget.ImageView;

import java.util.Map;

public class WXImageStrategy {
    public interface ImageListener {
        void onImageFinish(String url, ImageView imageView, boolean result, Map extra);
    }

    private ImageListener imageListener;

    public ImageListener getImageListener() { return imageListener; }
}
