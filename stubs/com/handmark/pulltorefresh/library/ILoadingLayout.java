// Stand-in for Android-PullToRefresh's ILoadingLayout: the label of a pull-to-refresh header or footer.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    /**
     * The library's interface also sets the release and refreshing labels; this stub only sets the
     * pull label.
     */
    void setPullLabel(CharSequence pullLabel);
}
