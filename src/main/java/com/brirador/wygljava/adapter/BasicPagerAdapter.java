/*
 * Pager adapter over a fixed list of prebuilt page views, with optional tab titles.
 * instantiateItem adds a page's view to the container and returns that same view as the page key,
 * which is why isViewFromObject can compare by identity. destroyItem removes the view again.
 */
package com.brirador.wygljava.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class BasicPagerAdapter extends PagerAdapter {
    /** 显示View列表 */
    private List<View> mListViews;
    /** 标签名称 */
    private String[] mTitles;

    /**
     * 分页界面适配器（无标签名称）
     * @param mListViews 分页界面
     */
    public BasicPagerAdapter(List<View> mListViews) {
        this.mListViews = mListViews;
    }

    /**
     * 分页界面适配器
     * @param mListViews 分页界面
     * @param mTitles 分页标签名称
     */
    public BasicPagerAdapter(List<View> mListViews, String[] mTitles) {
        this.mListViews = mListViews;
        this.mTitles = mTitles;
    }

    /**
     * 销毁指定位置的界面。
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mListViews.get(position));// 删除页卡
    }

    /**
     * 初始化指定位置的界面。
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mListViews.get(position), 0);// 添加页卡
        return mListViews.get(position);
    }

    /**
     * 返回分页视图数量。
     */
    @Override
    public int getCount() {
        return mListViews.size();
    }

    /**
     * 得到指定分页标签名称。
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles every page title is null; with titles, the array needs an entry for each
        // page position.
        return mTitles == null ? null : mTitles[position];
    }

    /**
     * 判断预期的视图是否与指定位置的视图相同。
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
