// Stand-in for SmartRefreshLayout 1.x's RefreshInternal: a header or footer view that shows the layout's state.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    View getView();

    void onStateChanged(RefreshState state);
}
