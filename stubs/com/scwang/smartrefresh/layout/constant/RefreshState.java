// Stand-in for SmartRefreshLayout 1.x's RefreshState: the states that a header or footer shows.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /**
     * The library has more states than these, such as its canceled and released ones.
     */
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish, PullUpToLoad, ReleaseToLoad, Loading, LoadFinish
}
