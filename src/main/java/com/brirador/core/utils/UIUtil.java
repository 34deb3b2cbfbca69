package com.brirador.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

/**
 * Resources of the application context that init keeps, and fading views in and out.
 */
public class UIUtil {
    private static Context sContext;

    private UIUtil() {
    }

    public static void init(Context context) {
        // Only the application context is kept, so no activity is held here.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * getColor and getDrawable read sContext, so init must have run first.
     */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(sContext, colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(sContext, drawableRes);
    }

    /** Makes the field read-only (no focus, no cursor, no keyboard), or editable again. */
    public static void setEdit2ReadOnly(EditText editText, boolean readOnly) {
        editText.setFocusable(!readOnly);
        editText.setFocusableInTouchMode(!readOnly);
        editText.setCursorVisible(!readOnly);
        // Only the read-only case drops focus; making the field editable again does not request
        // focus.
        if (readOnly) {
            editText.clearFocus();
        }
    }

    /** Shows the view, fading it in over duration milliseconds. */
    public static void showView(View view, long duration) {
        // Made visible first so the fade-in is actually drawn.
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    /** Hides the view (GONE), fading it out over duration milliseconds. */
    public static void hideView(View view, long duration) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }
}
