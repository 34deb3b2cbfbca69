/*
 * Built through PopupWindowBuilder: its setters fill fields of one CustomPopWindow, create builds
 * the PopupWindow from them, and the show methods dim the window before showing. The dismiss
 * listener installed by build restores full opacity and then calls the caller's listener. Dimming
 * and undimming therefore stay paired through the same mBackgroundDark and getWindow checks.
 */
package com.brirador.wygljava.house.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a content view: size, outside touch, animation, dismiss listener, and
 * optionally the activity's window dimmed to a given alpha while it shows (put back on dismiss).
 */
public class CustomPopWindow {
    private final Context mContext;
    private View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mOutsideTouchable = true;
    private boolean mBackgroundDark;
    private float mBgDarkAlpha = 0.7f;
    /**
     * -1 means no animation style was set, which leaves the PopupWindow default.
     */
    private int mAnimationStyle = -1;
    private PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * Null until create runs. The show methods use it without a check, so create must come first;
     * dissmiss accepts it being null.
     */
    private PopupWindow mPopupWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        darken();
        mPopupWindow.showAsDropDown(anchor);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        darken();
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private Window getWindow() {
        // Only an Activity context has a window to dim; with any other context both the dim and
        // its undo do nothing.
        return mContext instanceof Activity ? ((Activity) mContext).getWindow() : null;
    }

    private void darken() {
        Window window = getWindow();
        // The alpha applies to the whole activity window, e.g. the default 0.7 leaves it 70%
        // opaque behind the popup.
        if (!mBackgroundDark || window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = mBgDarkAlpha;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    private PopupWindow build() {
        // true makes the popup focusable, so while it is shown it takes key events such as back.
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, true);
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        // PopupWindow relies on a background to dismiss on an outside touch on older Android
        // versions; a transparent one adds nothing visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setOnDismissListener(() -> {
            Window window = getWindow();
            // mBackgroundDark is read again at dismiss time, so it matches what darken saw at show
            // time unless the builder changed it in between.
            if (mBackgroundDark && window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1f;
                window.setAttributes(params);
            }
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
        return mPopupWindow;
    }

    public static class PopupWindowBuilder {
        /**
         * The builder writes straight into the CustomPopWindow it returns. Setters called after
         * create still change the dim settings, which are read at show time, but not the view,
         * size, touch or animation, which build has already applied.
         */
        private final CustomPopWindow mPopWindow;

        public PopupWindowBuilder(Context context) {
            mPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View contentView) {
            mPopWindow.mContentView = contentView;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mPopWindow.mWidth = width;
            mPopWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            mPopWindow.mOutsideTouchable = touchable;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mPopWindow.mBackgroundDark = isDark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mPopWindow.mBgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mPopWindow.mAnimationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            mPopWindow.mOnDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            mPopWindow.build();
            return mPopWindow;
        }
    }
}
