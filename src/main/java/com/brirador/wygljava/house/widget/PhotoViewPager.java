package com.brirador.wygljava.house.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of zoomable photos: a pinch that ends with one finger lifted can reach the pager with
 * a pointer index it no longer has, which ViewPager reports as IllegalArgumentException; such an
 * event is not intercepted, so the photo keeps it.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the gesture to the photo, so the pinch goes on. Any other
            // exception still propagates.
            return false;
        }
    }
}
