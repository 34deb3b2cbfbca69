package com.brirador.wygljava.views.basic_views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar (0-100) that can move to a new value with an animation.
 */
public class AnimateHorizontalProgressBar extends ProgressBar {

    private static final long DURATION = 500;
    private ObjectAnimator animator;

    public AnimateHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style is passed as the default style, so the bar draws as a line rather
        // than a spinner. A max of 100 makes progress a percentage.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /** Animates from the current value to progress. */
    public void setProgressWithAnim(int progress) {
        // A running animation stops first, so its later frames cannot overwrite the new target.
        // The new one starts from wherever the old one stopped.
        cancelAnimation();
        // "progress" is found by name and drives setProgress.
        animator = ObjectAnimator.ofInt(this, "progress", getProgress(), progress);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /** Stops a running animation where it is. */
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
