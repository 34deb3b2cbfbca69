package com.brirador.wygljava.adapter;

import android.view.View;

import java.util.List;

/** Pager over prebuilt page views: BasicPagerAdapter without titles. */
public class CommonPagerAdapter extends BasicPagerAdapter {

    /**
     * The views go straight to BasicPagerAdapter, with no titles.
     */
    public CommonPagerAdapter(List<View> views) {
        super(views);
    }
}
