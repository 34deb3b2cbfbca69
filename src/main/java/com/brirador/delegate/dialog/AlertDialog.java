/*
 * Builds a dialog from a layout and the options a Builder collects. The Builder only records
 * values, and build passes itself to the private constructor. The constructor inflates the content
 * through ViewHolder, applies texts and click listeners by view id, then sets the background on
 * the content and the size, gravity, dim and animation on the window. getView later reaches the
 * content's views through the same holder.
 */
package com.brirador.delegate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brirador.delegate.R;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;

/**
 * Dialog of one content layout, set up through its Builder: texts and click listeners by view id,
 * width as a share of the screen, corners, gravity, dim and window animation.
 */
public class AlertDialog extends Dialog {
    private final ViewHolder mViewHolder;

    private AlertDialog(Builder builder) {
        super(builder.mContext, R.style.delegate_dialog);
        mViewHolder = new ViewHolder(getContext(), builder.mLayoutId, getWindow());
        View contentView = mViewHolder.getContentView();
        // The holder's view becomes the dialog's content, so the texts and listeners applied below
        // land on what is shown.
        setContentView(contentView);
        setCancelable(builder.mCancelable);
        setCanceledOnTouchOutside(builder.mCanceledOnTouchOutside);
        if (builder.mOnDismissListener != null) {
            setOnDismissListener(builder.mOnDismissListener);
        }
        // Texts are applied in SparseArray order, that is by ascending view id.
        for (int i = 0; i < builder.mTexts.size(); i++) {
            mViewHolder.setText(builder.mTexts.keyAt(i), builder.mTexts.valueAt(i));
        }
        for (int i = 0; i < builder.mClickListeners.size(); i++) {
            // Each listener is handed over together with this dialog.
            mViewHolder.setOnClickListener(builder.mClickListeners.keyAt(i), builder.mClickListeners.valueAt(i), this);
        }
        // corners or a colour give the content a rounded background of that colour (white by default)
        if (builder.mCorner > 0 || builder.mBackgroundColor != null) {
            // A GradientDrawable is a rectangle by default, so the colour fills the whole content
            // and setCornerRadius rounds its corners.
            GradientDrawable background = new GradientDrawable();
            background.setColor(builder.mBackgroundColor != null ? builder.mBackgroundColor : Color.WHITE);
            // When only a colour is set, the radius stays 0 and the corners are square.
            background.setCornerRadius(builder.mCorner);
            contentView.setBackground(background);
        }

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen wins over a width share; with neither set, the window keeps the size the
        // theme gives it.
        if (builder.mFullScreen) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (builder.mWidthPercent > 0) {
            // For example, a screen 1080 pixels wide and a share of 0.75f give a window 810 pixels
            // wide.
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * builder.mWidthPercent);
            // With only the width fixed, the height follows the content.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        params.gravity = builder.mGravity;
        // The Builder's default of -1 keeps the theme's dim.
        if (builder.mDimAmount >= 0) {
            params.dimAmount = builder.mDimAmount;
        }
        window.setAttributes(params);
        // A value of 0 keeps the theme's animation.
        if (builder.mAnimation != 0) {
            window.setWindowAnimations(builder.mAnimation);
        }
    }

    public <T extends View> T getView(int viewId) {
        return mViewHolder.getView(viewId);
    }

    /**
     * Each setter returns the Builder so calls can be chained; nothing reaches a dialog until
     * build or show.
     */
    public static class Builder {
        private final Context mContext;
        private int mLayoutId;
        /**
         * Keyed by view id; setting the same id twice keeps the last value.
         */
        private final SparseArray<CharSequence> mTexts = new SparseArray<>();
        private final SparseArray<OnDialogClickListener> mClickListeners = new SparseArray<>();
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private DialogInterface.OnDismissListener mOnDismissListener;
        private float mWidthPercent;
        private int mCorner;
        /**
         * Boxed so that null can mean "not set", apart from colour 0.
         */
        private Integer mBackgroundColor;
        private int mGravity = Gravity.CENTER;
        private float mDimAmount = -1;
        private int mAnimation;
        private boolean mFullScreen;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            mTexts.put(viewId, text);
            return this;
        }

        public Builder setOnClickListener(int viewId, OnDialogClickListener listener) {
            mClickListeners.put(viewId, listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        /** Width as a share of the screen width, e.g. 0.75f. */
        public Builder setWidthPercent(float percent) {
            mWidthPercent = percent;
            return this;
        }

        /** Corner radius in pixels. */
        public Builder setCorner(int corner) {
            mCorner = corner;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            mDimAmount = dimAmount;
            return this;
        }

        /** Window animation style, e.g. R.style.dialog_from_bottom_anim. */
        public Builder setAnimation(int styleId) {
            mAnimation = styleId;
            return this;
        }

        /** Slides in from the bottom. */
        public Builder addDefaultAnimation() {
            return setAnimation(R.style.dialog_from_bottom_anim);
        }

        public Builder setFullScreen() {
            mFullScreen = true;
            return this;
        }

        public AlertDialog build() {
            return new AlertDialog(this);
        }

        /**
         * Each call builds and shows a new dialog, so one Builder can show several.
         */
        public AlertDialog show() {
            AlertDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
