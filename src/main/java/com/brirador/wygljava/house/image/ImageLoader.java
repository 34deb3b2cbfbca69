/*
 * Gives callers a static with() entry point for image loading and wraps a GlideImageLoader built
 * from the given context, fragment or view. Every ILoader method forwards to that inner loader and
 * returns the inner loader's result. Because of this, only the first call in a chain goes through
 * this wrapper, and later calls act on the GlideImageLoader directly.
 */
package com.brirador.wygljava.house.image;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public class ImageLoader implements ILoader{

    private ILoader mLoader;

    /**
     * Private, so code outside this class reaches the Context path only through the static with()
     * methods.
     */
    private ImageLoader (Context context){
        mLoader = new GlideImageLoader(context);
    }

    public ImageLoader(Fragment fragment){
        mLoader = new GlideImageLoader(fragment);
    }

    public ImageLoader(View view){
        mLoader = new GlideImageLoader(view);
    }

    public static ILoader with(Context context){
        return new ImageLoader(context);
    }

    /**
     * An Activity is a Context and matches none of the other constructors, so this overload takes
     * the Context path.
     */
    public static ILoader with(Activity activity){
        return new ImageLoader(activity);
    }

    public static ILoader with(Fragment fragment){
        return new ImageLoader(fragment);
    }

    public static ILoader with(View view){
        return new ImageLoader(view);
    }

    @Override
    public ILoader url(String url) {
        return mLoader.url(url);
    }

    @Override
    public ILoader onError(int errorId) {
        return mLoader.onError(errorId);
    }

    @Override
    public ILoader placeholder(int placeholderId) {
        return mLoader.placeholder(placeholderId);
    }

    @Override
    public ILoader diskCache() {
        return mLoader.diskCache();
    }

    @Override
    public ILoader into(ImageView imageView) {
        return mLoader.into(imageView);
    }

    @Override
    public void request() {
        mLoader.request();
    }
}
