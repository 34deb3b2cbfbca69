/*
 * Entry point for image loading. The static with() factories wrap a GlideImageLoader, and every
 * ILoader method forwards to it. Each forwarding method returns what the inner loader returns,
 * which is the GlideImageLoader itself. After the first chained call, the rest of the chain
 * therefore talks to that loader directly.
 */
package com.brirador.delegate.image;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.ViewTarget;

public class ImageLoader implements ILoader {

    private ILoader mLoader;

    /**
     * The constructor is private, so Context callers go through with(Context), and with(Activity)
     * also lands here because an Activity is a Context.
     */
    private ImageLoader(Context context){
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
    public static ILoader with(Activity activity){
        return new ImageLoader(activity);
    }

    public static ILoader with(Fragment fragment){
        return new ImageLoader(fragment);
    }

    public static ILoader with(View view){
        return new ImageLoader(view);
    }

    public ILoader url(String url){
        return mLoader.url(url);
    }

    @Override
    public ILoader load(String url) {
        return url(url);
    }

    @Override
    public ILoader load(int resId) {
        return mLoader.load(resId);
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
    public ILoader skipMemoryCache() {
        return mLoader.skipMemoryCache();
    }

    @Override
    public ILoader centerCrop() {
        return mLoader.centerCrop();
    }

    @Override
    public ILoader roundCrop(int corner) {
        return mLoader.roundCrop(corner);
    }

    public ILoader into(ImageView imageView){
        return mLoader.into(imageView);
    }

    @Override
    public <T extends View, Z> ILoader into(ViewTarget<T, Z> viewTarget) {
        return mLoader.into(viewTarget);
    }

    @Override
    public <T extends View, Z> ILoader into(CustomViewTarget<T, Z> viewTarget) {
        return mLoader.into(viewTarget);
    }

    /**
     * Delegates to the inner request(), which throws a RuntimeException when the source or target
     * is missing.
     */
    public void request(){
        mLoader.request();
    }
}
