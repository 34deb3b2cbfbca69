/*
 * Collects image-load settings through chained setters and turns them into a single Glide load
 * when request() is called. Each constructor stores one lifecycle source (a context, a fragment or
 * a view), and request() builds the Glide request manager from whichever of them is set. The
 * setters only record values and return this same instance, so url() and into() must be called
 * before request(). The request then combines the URL, the optional error and placeholder
 * drawables and the disk-cache choice into RequestOptions.
 */
package com.brirador.wygljava.house.image;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader implements ILoader{

    private Context mContext;
    private View mView;
    private Fragment mFragment;
    private String mUrl;
    /**
     * A value of -1 means no error drawable was given, and request() then adds no error option;
     * the placeholder field uses the same convention.
     */
    private int mErrorId = -1;
    private int mPlaceholderId = -1;
    private boolean mDiskCache;
    private ImageView mImageView;

    public GlideImageLoader(Context context){
        this.mContext = context;
    }

    public GlideImageLoader(Fragment fragment){
        this.mFragment = fragment;
    }

    public GlideImageLoader(View view){
        this.mView = view;
    }

    @Override
    public ILoader url(String url) {
        this.mUrl = url;
        return this;
    }

    @Override
    public ILoader onError(int errorId) {
        this.mErrorId = errorId;
        return this;
    }

    @Override
    public ILoader placeholder(int placeholderId) {
        this.mPlaceholderId = placeholderId;
        return this;
    }

    @Override
    public ILoader diskCache() {
        mDiskCache = true;
        return this;
    }

    @Override
    public ILoader into(ImageView imageView) {
        this.mImageView = imageView;
        return this;
    }

    @Override
    public void request() {
        // Each constructor sets exactly one source field, so only one of these branches can pick
        // the manager.
        RequestManager manager = null;
        if(mContext != null){
            manager = Glide.with(mContext);
        }else if(mFragment != null){
            manager = Glide.with(mFragment);
        }else if(mView != null){
            manager = Glide.with(mView.getContext());
        }
        // All three inputs are required: for example, url("") or a missing into() call makes
        // request() throw instead of loading.
        if(manager == null || TextUtils.isEmpty(mUrl) || mImageView == null){
            throw new RuntimeException("图片加载参数未设置");
        }

        RequestOptions requestOptions = new RequestOptions();
        if(mErrorId != -1){
            requestOptions.error(mErrorId);
        }
        if(mPlaceholderId != -1){
            requestOptions.placeholder(mPlaceholderId);
        }
        // If diskCache() was never called, the load skips the disk cache entirely.
        requestOptions.diskCacheStrategy(mDiskCache? DiskCacheStrategy.ALL:DiskCacheStrategy.NONE);

        manager.load(mUrl).apply(requestOptions).into(mImageView);
    }
}
