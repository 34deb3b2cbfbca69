// Stand-in for StatusBarUtil (com.jaeger.library): colours the window's status bar, or makes it see-through over a screen's top view.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.drawerlayout.widget.DrawerLayout;

public class StatusBarUtil {
    private static final int TRANSLUCENT_ALPHA = 112;
    private static final int OFFSET_TAG = 0x7f_ff_00_01;

    /** Status bar in the given colour, darkened by alpha (0..255). */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, statusBarAlpha));
    }

    /** As setColor, for a screen whose content is a DrawerLayout: the drawer is drawn under the status bar. */
    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color, int statusBarAlpha) {
        setColor(activity, color, statusBarAlpha);
        drawerLayout.setStatusBarBackgroundColor(darken(color, statusBarAlpha));
        drawerLayout.setFitsSystemWindows(false);
    }

    /** See-through status bar dimmed by a translucent black; needOffsetView (if any) is moved below it. */
    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        makeTransparent(activity, Color.argb(TRANSLUCENT_ALPHA, 0, 0, 0), needOffsetView);
    }

    /** Fully transparent status bar; needOffsetView (if any) is moved below it. */
    public static void setTransparentForImageViewInFragment(Activity activity, View needOffsetView) {
        makeTransparent(activity, Color.TRANSPARENT, needOffsetView);
    }

    private static void makeTransparent(Activity activity, int barColor, View needOffsetView) {
        if (activity == null) return;
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(barColor);
        if (needOffsetView != null && needOffsetView.getTag(OFFSET_TAG) == null
                && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            params.topMargin += statusBarHeight(activity);
            needOffsetView.setLayoutParams(params);
            needOffsetView.setTag(OFFSET_TAG, Boolean.TRUE);
        }
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static int darken(int color, int alpha) {
        if (alpha == 0) return color;
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.rgb(red, green, blue);
    }
}
