// Stand-in for Umeng analytics' MobclickAgent: keeps the page collection mode and records nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO }

    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
