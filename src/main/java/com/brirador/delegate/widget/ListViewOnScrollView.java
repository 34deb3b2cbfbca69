/*
 * A ListView that reports the full height of all its items instead of a scrolling viewport, so it
 * stays fully expanded inside a scrolling parent.
 */
package com.brirador.delegate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewOnScrollView extends ListView {

    public ListViewOnScrollView(Context context) {
        super(context);
    }

    public ListViewOnScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewOnScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //以极大高度测量，使其在滚动容器中完全展开
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
