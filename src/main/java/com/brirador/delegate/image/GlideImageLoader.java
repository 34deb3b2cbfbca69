/*
 * Collects image-load settings through chained calls and turns them into one Glide request when
 * request() runs. Each setter stores a value and returns this. request() then picks a
 * RequestManager from whichever of context, fragment or view the constructor set, and checks that
 * a source and a target exist. It builds RequestOptions from the stored flags and sends the load
 * to the first non-null target. Nothing is reset afterwards, so calling request() again repeats
 * the same load.
 */
package com.brirador.delegate.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.ViewTarget;

public class GlideImageLoader implements ILoader {

    /**
     * Only the one field set by the chosen constructor is non-null, and request() checks them in
     * this order to pick the Glide RequestManager.
     */
    private Context mContext;
    private Fragment mFragment;
    private View mView;

    private ImageView mImageView;  // 加载目标(图片)
    private ViewTarget mViewTarget;  // 直接显示到View
    private CustomViewTarget mCustomViewTarget;  // 直接显示到View

    private String mUrl;  // 加载的资源
    private int mResId = -1;  // 加载的资源

    private boolean mDiskCache;  // 本地缓存
    private boolean mSkipMemoryCache = false;  // 内存缓存

    /**
     * 0 applies no transform, 1 (set by centerCrop) a circular crop, and 2 rounded corners using
     * mImageCorner, a radius in pixels that defaults to 10.
     */
    private int mImageType = 0;
    private int mImageCorner = 10;

    private int mErrorId = -1;  // 错误图片
    private int mPlaceholderId = -1;  // 占位图片


    public GlideImageLoader(Context context){
        mContext = context;
    }

    public GlideImageLoader(Fragment fragment){
        mFragment = fragment;
    }

    public GlideImageLoader(View view){
        mView = view;
    }

    @Override
    public ILoader url(String url) {
        mUrl = url;
        return this;
    }

    @Override
    public ILoader load(String url) {
        return url(url);
    }

    @Override
    public ILoader load(int resId) {
        mResId = resId;
        return this;
    }

    @Override
    public ILoader onError(int errorId) {
        mErrorId = errorId;
        return this;
    }

    @Override
    public ILoader placeholder(int placeholderId) {
        mPlaceholderId = placeholderId;
        return this;
    }

    @Override
    public ILoader diskCache() {
        mDiskCache = true;
        return this;
    }

    @Override
    public ILoader skipMemoryCache() {
        mSkipMemoryCache = true;
        return this;
    }

    @Override
    public ILoader centerCrop() {
        mImageType = 1;
        return this;
    }

    @Override
    public ILoader roundCrop(int corner) {
        mImageType = 2;
        // A non-positive corner keeps the previous radius: roundCrop(0) leaves 10, while
        // roundCrop(24) makes it 24.
        mImageCorner = corner > 0 ? corner : mImageCorner;
        return this;
    }

    @Override
    public ILoader into(ImageView imageView) {
        mImageView = imageView;
        return this;
    }

    @Override
    public <T extends View, Z> ILoader into(ViewTarget<T, Z> viewTarget) {
        mViewTarget = viewTarget;
        return this;
    }

    @Override
    public <T extends View, Z> ILoader into(CustomViewTarget<T, Z> viewTarget) {
        mCustomViewTarget = viewTarget;
        return this;
    }

    @Override
    public void request() {
        RequestManager manager = null;
        if (mContext != null){
            manager = Glide.with(mContext);
        } else if(mFragment != null){
            manager = Glide.with(mFragment);
        }else if(mView != null){
            manager = Glide.with(mView.getContext());
        }

        // Throws an unchecked exception when there is no manager, no source (empty URL and id -1)
        // or no target, so load or url and one into call must come before request().
        if (manager == null || (TextUtils.isEmpty(mUrl) && mResId == -1)
                || (mImageView == null && mViewTarget == null && mCustomViewTarget == null)){
            throw new RuntimeException("图片加载参数未设置");
        }

        RequestBuilder<Drawable> builder = null;
        // The URL has priority, so with both url("a") and load(5) set, only the URL is loaded.
        if (!TextUtils.isEmpty(mUrl)){
            builder = manager.load(mUrl);
        }else if (mResId != -1){
            builder = manager.load(mResId);
        }

        if (builder == null){
            Log.d("TAG", "---> 图片来源信息为空");
            return;
        }

        RequestOptions requestOptions = new RequestOptions();
        // Disk caching stays off unless diskCache() was called, because false maps to
        // DiskCacheStrategy.NONE, and the memory cache stays on unless skipMemoryCache() was
        // called.
        requestOptions.skipMemoryCache(mSkipMemoryCache)
                .diskCacheStrategy(mDiskCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
        switch (mImageType){
            case 1:
                requestOptions.transform(new CircleCrop());
                break;
            case 2:
                requestOptions.transform(new RoundedCorners(mImageCorner));
                break;
        }

        if (mErrorId != -1){
            requestOptions.error(mErrorId);
        }

        if (mPlaceholderId != -1){
            requestOptions.placeholder(mPlaceholderId);
        }

        // Options must be applied before into(), because into() starts the load with the builder
        // as it stands.
        builder.apply(requestOptions);

        // Only one target receives the image, so an ImageView set alongside a ViewTarget wins.
        if (mImageView != null){
            builder.into(mImageView);
        }else if (mViewTarget != null){
            builder.into(mViewTarget);
        }else if (mCustomViewTarget != null){
            builder.into(mCustomViewTarget);
        }
    }
}
