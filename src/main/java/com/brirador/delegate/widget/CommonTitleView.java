/*
 * Title bar that inflates a shared layout holding a back area, a title, a right-hand text and a
 * right-hand image, and styles it from XML attributes. The constructor only copies attributes into
 * fields. onFinishInflate inflates and attaches the layout, looks up the child views and applies
 * the stored values, so any setter that touches a child view works only after inflation has
 * finished. Setters return this so calls can be chained.
 */
package com.brirador.delegate.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.globle.AppManager;

/**
 * 公共的标题栏
 */
public class CommonTitleView extends FrameLayout {

    private RelativeLayout rlContainer;
    private FrameLayout flPageBack;
    private ImageView ivPageBack;
    private TextView tvPageTitle;
    private TextView tvPageRight;
    private RelativeLayout rlPageRight;
    private ImageView ivPageRight;
    //标题
    private String mTitle = "";
    /**
     * Empty by default; onFinishInflate shows the right text only when this ends up non-empty.
     */
    private String mRightText = "";

    /**
     * -1 means no android:textStyle was given; any other value is mapped to a Typeface style by
     * getTypeface.
     */
    private int mTitleStyleIndex = -1;
    /**
     * For colour and size alike, -1 means not set; onFinishInflate applies each only when it
     * differs from -1.
     */
    private int mRightTextColor = -1;
    private int mRightTextSize = -1;

    private ColorStateList mTitleColor;
    /**
     * Stays 0 unless android:textSize is given; it is applied in pixels only when positive.
     */
    private int mTitleSize;
    private Drawable mTitleDrawableLeft;
    private Drawable mTitleDrawableRight;
    /**
     * Stays 0 unless set; applied only when positive, so the layout's own padding remains
     * otherwise.
     */
    private int mTitleDrawablePadding;
    private Drawable mSrcDrawable;
    /**
     * Drawable for the back click area, read from srcBackground.
     */
    private Drawable mSrcBackground;

    /**
     * Reads no attributes; the child views are only created in onFinishInflate, which the
     * framework calls after XML inflation.
     */
    public CommonTitleView(@NonNull Context context) {
        super(context);
    }

    public CommonTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each attribute is copied only when present, so the field initialisers remain the
        // defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleView);
        if (ta.hasValue(R.styleable.CommonTitleView_ctTitle)) {
            mTitle = ta.getString(R.styleable.CommonTitleView_ctTitle);
        }
        if (ta.hasValue(R.styleable.CommonTitleView_ctRightTitle)) {
            mRightText = ta.getString(R.styleable.CommonTitleView_ctRightTitle);
        }
        if (ta.hasValue(R.styleable.CommonTitleView_ctRightTextColor)) {
            mRightTextColor = ta.getColor(R.styleable.CommonTitleView_ctRightTextColor, mRightTextColor);
        }
        if (ta.hasValue(R.styleable.CommonTitleView_ctRightTextSize)) {
            mRightTextSize = ta.getDimensionPixelSize(R.styleable.CommonTitleView_ctRightTextSize, mRightTextSize);
        }

        // android:text is read after ctTitle, so when both are given android:text wins.
        if (ta.hasValue(R.styleable.CommonTitleView_android_text)) {
            mTitle = ta.getString(R.styleable.CommonTitleView_android_text);
        }

        if (ta.hasValue(R.styleable.CommonTitleView_android_textColor)) {
            mTitleColor = ta.getColorStateList(R.styleable.CommonTitleView_android_textColor);
        }

        if (ta.hasValue(R.styleable.CommonTitleView_android_textSize)) {
            mTitleSize = ta.getDimensionPixelSize(R.styleable.CommonTitleView_android_textSize, mTitleSize);
        }

        if (ta.hasValue(R.styleable.CommonTitleView_android_textStyle)) {
            mTitleStyleIndex = ta.getInt(R.styleable.CommonTitleView_android_textStyle, mTitleStyleIndex);
        }

        if (ta.hasValue(R.styleable.CommonTitleView_android_drawableLeft)) {
            mTitleDrawableLeft = ta.getDrawable(R.styleable.CommonTitleView_android_drawableLeft);
        }

        if (ta.hasValue(R.styleable.CommonTitleView_android_drawableRight)) {
            mTitleDrawableRight = ta.getDrawable(R.styleable.CommonTitleView_android_drawableRight);
        }

        if (ta.hasValue(R.styleable.CommonTitleView_android_drawablePadding)) {
            mTitleDrawablePadding = ta.getDimensionPixelSize(R.styleable.CommonTitleView_android_drawablePadding, mTitleDrawablePadding);
        }

        if (ta.hasValue(R.styleable.CommonTitleView_android_src)) {
            mSrcDrawable = ta.getDrawable(R.styleable.CommonTitleView_android_src);
        }

        if (ta.hasValue(R.styleable.CommonTitleView_srcBackground)) {
            mSrcBackground = ta.getDrawable(R.styleable.CommonTitleView_srcBackground);
        }

        // All values have been copied into fields by now, so the TypedArray can be released.
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs after any children declared inside this view in XML were added, so
        // the bar is appended after them.
        rlContainer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.common_title_layout, this, false);
        // When this view has its own background, the inner container is made transparent so the
        // outer background shows through.
        if (getBackground() != null) {
            rlContainer.setBackgroundColor(Color.TRANSPARENT);
        }
        addView(rlContainer);
        flPageBack = rlContainer.findViewById(R.id.fl_page_back);
        ivPageBack = rlContainer.findViewById(R.id.iv_page_back);
        tvPageTitle = rlContainer.findViewById(R.id.tv_page_title);
        tvPageRight = rlContainer.findViewById(R.id.tv_page_right);
        rlPageRight = rlContainer.findViewById(R.id.rl_page_right);
        ivPageRight = rlContainer.findViewById(R.id.iv_page_right);

        flPageBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the hosting Activity when the context is one; for any other context,
                // such as a wrapper, it falls back to AppManager's detachLastActivity.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                } else {
                    AppManager.getInstance().detachLastActivity();
                }
            }
        });

        // Each stored value is applied only when it was set, so the layout file's own defaults
        // remain otherwise.
        if (!TextUtils.isEmpty(mTitle)) {
            tvPageTitle.setText(mTitle);
        }
        if (mTitleColor != null) {
            tvPageTitle.setTextColor(mTitleColor);
        }
        if (mTitleSize > 0) {
            tvPageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        }

        if (mTitleStyleIndex != -1) {
            // Uses the right text's typeface as the base and changes only the style; for example,
            // textStyle 1 gives that typeface in bold.
            tvPageTitle.setTypeface(tvPageRight.getTypeface(), getTypeface(mTitleStyleIndex));
        }
        if (mTitleDrawablePadding > 0) {
            tvPageTitle.setCompoundDrawablePadding(mTitleDrawablePadding);
        }
        // Starts from the title's current compound drawables (left, top, right, bottom at indices
        // 0 to 3) so each XML drawable replaces only its own slot.
        Drawable[] compoundDrawables = tvPageTitle.getCompoundDrawables();
        if (mTitleDrawableRight != null) {
            // setCompoundDrawables uses the bounds already on each drawable, so each one is sized
            // to its intrinsic width and height first.
            mTitleDrawableRight.setBounds(0, 0, mTitleDrawableRight.getIntrinsicWidth(), mTitleDrawableRight.getIntrinsicHeight());
            compoundDrawables[2] = mTitleDrawableRight;
        }
        if (mTitleDrawableLeft != null) {
            mTitleDrawableLeft.setBounds(0, 0, mTitleDrawableLeft.getIntrinsicWidth(), mTitleDrawableLeft.getIntrinsicHeight());
            compoundDrawables[0] = mTitleDrawableLeft;
        }
        tvPageTitle.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);

        if (mSrcDrawable != null) {
            ivPageBack.setImageDrawable(mSrcDrawable);
        }
        if (mSrcBackground != null) {
            flPageBack.setBackgroundDrawable(mSrcBackground);
        }

        // Shows the right text when an attribute supplied it.
        if (!TextUtils.isEmpty(mRightText)) {
            tvPageRight.setVisibility(VISIBLE);
            tvPageRight.setText(mRightText);
        }
        if (mRightTextSize != -1) {
            tvPageRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextSize);
        }
        if (mRightTextColor != -1) {
            tvPageRight.setTextColor(mRightTextColor);
        }

        // Hides the right text when it is blank after trimming, whether it came from the attribute
        // or from the layout file; for example, "  " ends up GONE.
        if (TextUtils.isEmpty(tvPageRight.getText().toString().trim())) {
            tvPageRight.setVisibility(GONE);
        }
    }

    /**
     * 标题
     *
     * @param title title
     * @return CommonTitle
     */
    public CommonTitleView setTitle(CharSequence title) {
        tvPageTitle.setText(title);
        return this;
    }

    /**
     * Reads back from the TextView, so it reflects setTitle calls rather than the mTitle field.
     */
    public String getTitle() {
        return tvPageTitle.getText().toString();
    }

    /**
     * Takes a colour resource id, not a colour value; it is resolved through UIUtil.getColor.
     */
    public CommonTitleView setTitleColor(@ColorRes int colorId) {
        tvPageTitle.setTextColor(UIUtil.getColor(colorId));
        return this;
    }

    public CommonTitleView setTitleTypeface(Typeface typeface) {
        tvPageTitle.setTypeface(typeface);
        return this;
    }

    public CommonTitleView setTitleClickListener(OnClickListener clickListener) {
        tvPageTitle.setOnClickListener(clickListener);
        return this;
    }

    /**
     * Replaces only the right slot (index 2) and keeps the other compound drawables; a resource
     * that resolves to null leaves the title unchanged.
     */
    public CommonTitleView setTitleDrawableRight(@DrawableRes int id) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), id);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Drawable[] compoundDrawables = tvPageTitle.getCompoundDrawables();
            compoundDrawables[2] = drawable;
            tvPageTitle.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        }
        return this;
    }

    /**
     * Same as setTitleDrawableRight but for the left slot (index 0).
     */
    public CommonTitleView setTitleDrawableLeft(@DrawableRes int id) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), id);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            Drawable[] compoundDrawables = tvPageTitle.getCompoundDrawables();
            compoundDrawables[0] = drawable;
            tvPageTitle.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        }
        return this;
    }

    /**
     * 设置右边文字
     *
     * @param text text
     * @return ctv
     */
    public CommonTitleView setRightText(CharSequence text) {
        // Null or empty text hides the view; any other text shows it.
        tvPageRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        tvPageRight.setText(text);

        // Texts of three or more characters use 12sp and shorter ones 14sp, replacing any
        // ctRightTextSize; for example, "Save" gets 12sp and "OK" gets 14sp.
        if (text.length() >= 3) {
            tvPageRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            tvPageRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        return this;
    }

    /**
     * 右边文本的点击监听器
     *
     * @param clickListener listener
     * @return ctv
     */
    public CommonTitleView setRightTextClickListener(OnClickListener clickListener) {
        tvPageRight.setOnClickListener(clickListener);
        return this;
    }

    /**
     * hint right textview 右边文字
     *
     * @return ctv
     */
    public CommonTitleView hintRightText() {
        // Only hides the text; a later setRightText with non-empty text shows it again.
        tvPageRight.setVisibility(GONE);
        return this;
    }

    /**
     * 返回按钮
     *
     * @param show show
     * @return ctv
     */
    public CommonTitleView showBack(boolean show) {
        // INVISIBLE rather than GONE keeps the back area's space in the layout while hidden.
        flPageBack.setVisibility(show ? VISIBLE : INVISIBLE);
        return this;
    }

    /**
     * 设置返回按钮
     *
     * @param backResId ResId
     * @return ctv
     */
    public CommonTitleView setBackIcon(@DrawableRes int backResId) {
        ivPageBack.setImageResource(backResId);
        return this;
    }

    /**
     * 设置返回点击区域的背景色
     *
     * @param resId bgResId
     * @return ctv
     */
    public CommonTitleView setBackBackground(@ColorRes int resId) {
        // Takes a colour resource id; the resolved colour replaces any srcBackground drawable.
        int color = UIUtil.getColor(resId);
        flPageBack.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置右边图片
     *
     * @param resId rightIconResId
     * @return ctv
     */
    public CommonTitleView setRightImage(@DrawableRes int resId) {
        // Only sets the image; the right image area is made visible by setRightImageClickListener.
        ivPageRight.setImageResource(resId);
        return this;
    }

    /**
     * 设置右边图片的点击监听器
     *
     * @param rightClickListener listener
     * @return ctv
     */
    public CommonTitleView setRightImageClickListener(OnClickListener rightClickListener) {
        // Attaching a listener also makes the right image area visible.
        rlPageRight.setVisibility(VISIBLE);
        rlPageRight.setOnClickListener(rightClickListener);
        return this;
    }

    public CommonTitleView hintRightImage() {
        rlPageRight.setVisibility(GONE);
        return this;
    }

    /**
     * Maps textStyle values to Typeface style constants: 1 is bold, 2 italic, 3 bold-italic, and
     * anything else, 0 included, normal.
     */
    private int getTypeface(int typefaceIndex) {
        int typefaceValue;

        switch (typefaceIndex) {
            case 1: {
                typefaceValue = Typeface.BOLD;
                break;
            }
            case 2: {
                typefaceValue = Typeface.ITALIC;
                break;
            }
            case 3: {
                typefaceValue = Typeface.BOLD_ITALIC;
                break;
            }
            default: {
                typefaceValue = Typeface.NORMAL;
            }
        }

        return typefaceValue;
    }
}
