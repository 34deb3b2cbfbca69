/*
 * Shows a list of image URLs as a grid that, through its parent class, grows to the full height of
 * its rows. notifyData refills the URL list and hides the grid when it is empty. It creates and
 * sets the adapter on first use and notifies it after that. It also sets a click listener that
 * opens an activity looked up by class name, passing the clicked position and the whole list.
 * setItemSize sets the image size applied when each cell is bound.
 */
package com.brirador.delegate.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.image.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片墙，用于收放自如的
 */
public class GridPhotoWall extends GridViewOnScrollView {

    private int mItemWidth = -1;
    private int mItemHeight = -1;
    private List<String> mUrlList;
    private SimpleListAdapter<String> mAdapter;

    public GridPhotoWall(Context context) {
        super(context);
    }

    public GridPhotoWall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridPhotoWall(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The size takes effect only when both values are above zero, and only for cells bound
     * afterwards, since convert reads these fields at bind time.
     */
    public void setItemSize(int width, int height) {
        this.mItemWidth = width;
        this.mItemHeight = height;
    }

    public void notifyData(String... urls) {
        List<String> list = new ArrayList<>();
        for (String url : urls) {
            list.add(url);
        }
        notifyData(list);
    }

    /**
     * A null list is treated as empty, and mUrlList is created once and then cleared and refilled
     * in place, so the same list object passed to the adapter is refilled.
     */
    public void notifyData(List<String> imgUrls) {
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        if (mUrlList == null) {
            mUrlList = new ArrayList<>();
        }
        mUrlList.clear();
        mUrlList.addAll(imgUrls);
        if (mUrlList.isEmpty()) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
        if (mAdapter == null) {
            initAdapter();
            setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Each call replaces the previous listener, and the listener reads mUrlList at click time,
        // so it sends the latest contents.
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Activity activity = AppManager.getInstance().getLastActivity();
                if (activity == null) {
                    return;
                }
                // Any exception, including the class not being found, is caught, and the click
                // then does nothing.
                try {
                    Class<?> cls = Class.forName("com.brirador.wygljava.house.BigImageActivity");
                    Intent intent = new Intent(activity, cls);
                    intent.putExtra("extra_curr_page", position);
                    intent.putExtra("extra_hint_title", true);
                    Bundle bundle = new Bundle();
                    // The cast holds because mUrlList is always an ArrayList created in
                    // notifyData.
                    bundle.putSerializable("extra_url_list", (Serializable) mUrlList);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } catch (Exception ignore) {
                }
            }
        });
    }

    private void initAdapter() {
        mAdapter = new SimpleListAdapter<String>(getContext(), mUrlList, R.layout.adapter_photo_wall) {
            @Override
            public void convert(ViewHolder holder, String item, int position) {
                ImageView ivPhoto = (ImageView) holder.getView(R.id.iv_photo);
                ViewGroup.LayoutParams lp = ivPhoto.getLayoutParams();
                // Without both sizes the image view keeps the size from its layout file.
                if (mItemWidth > 0 && mItemHeight > 0) {
                    lp.width = mItemWidth;
                    lp.height = mItemHeight;
                    ivPhoto.setLayoutParams(lp);
                }
                LogUtil.d("width = " + lp.width + "  " + lp.height);
                ImageLoader.with(mContext).load(item).placeholder(R.drawable.wo_placeholder).diskCache().onError(R.drawable.wo_placeholder).into(ivPhoto).request();
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The adapter is dropped, so the next notifyData after reattaching builds a new one. The
        // list is kept, so a grid reattached without notifyData still shows and opens its photos.
        mAdapter = null;
    }
}
