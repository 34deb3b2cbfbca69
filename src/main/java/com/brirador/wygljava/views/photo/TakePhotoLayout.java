/*
 * Lays out a grid of square photo tiles followed by one add tile, which is inflated in
 * onFinishInflate and kept as the last child. mFileList holds paths in the same order as child
 * views 0 to n-1, so a child index is also a list position. addPhoto inserts before the add tile,
 * and remove keeps both in step. Removed tile views go to mCacheViews for reuse by the next
 * addPhoto. Taps and long presses are forwarded to the OnTakePhotoListener.
 */
package com.brirador.wygljava.views.photo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirador.delegate.widget.NoDoubleClickListener;
import com.brirador.wygljava.R;

import java.util.ArrayList;
import java.util.List;

public class TakePhotoLayout extends FrameLayout {

    /**
     * Defaults used when the XML attributes read in the constructor are absent; mSpan is in
     * pixels.
     */
    private int mMaxCount = 9;
    private int mColNum = 4;
    private int mTakeResId = -1;
    private int mRemoveResId = -1;
    private int mCorner = 0;
    private int mSpan = 10;

    /**
     * BADGE shows a cross on each photo that removes it; LONG_PRESS hides the cross and leaves
     * long presses to the listener.
     */
    private static final int REMOVE_MODEL_BADGE = 1;
    private static final int REMOVE_MODEL_LONG_PRESS = 2;

    private int mRemoveModel = REMOVE_MODEL_BADGE;

    private int mWidth;
    private int mHeight;
    /**
     * Set in onSizeChanged with the same formula as onMeasure, and used by onLayout as each tile's
     * side length.
     */
    private int mItemSize;

    private OnTakePhotoListener mOnTakePhotoListener;
    private LayoutInflater mInflater;
    private List<String> mFileList = new ArrayList<>();
    /**
     * Detached tile views kept for reuse; they keep their earlier margins.
     */
    private List<View> mCacheViews = new ArrayList<>();
    private IEngine mEngine;

    /**
     * 内部图片margin，用来留出删除按钮大小
     */
    private int mInnerMargin;
    /**
     * 是否有内部间距
     */
    private boolean mUseInnerMargin;

    public TakePhotoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakePhotoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TakePhotoLayout);
        mMaxCount = ta.getInt(R.styleable.TakePhotoLayout_tplMaxCount, mMaxCount);
        mColNum = ta.getInt(R.styleable.TakePhotoLayout_tplColNum, mColNum);
        mTakeResId = ta.getResourceId(R.styleable.TakePhotoLayout_tplTakeResId, mTakeResId);
        mRemoveResId = ta.getResourceId(R.styleable.TakePhotoLayout_tplRemoveResId, mRemoveResId);
        mCorner = ta.getDimensionPixelSize(R.styleable.TakePhotoLayout_tplCorner, mCorner);
        mSpan = ta.getDimensionPixelSize(R.styleable.TakePhotoLayout_tplSpan, mSpan);
        mRemoveModel = ta.getInt(R.styleable.TakePhotoLayout_tplRemoveModel, mRemoveModel);
        mUseInnerMargin = ta.getBoolean(R.styleable.TakePhotoLayout_tplUseInnerMargin, mUseInnerMargin);
        // The TypedArray must be recycled once the attributes are read.
        ta.recycle();
        Log.d("TAG", "mCorner = " + mCorner);
        mInflater = LayoutInflater.from(context);
        mEngine = new GlideTakePhotoEngine();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The add tile's cross is made INVISIBLE, which keeps its space, and its image comes from
        // mTakeResId.
        View view = mInflater.inflate(R.layout.layout_take_photo_item, this, false);
        (view.findViewById(R.id.iv_cross_image)).setVisibility(View.INVISIBLE);
        ImageView iv_item_image = (ImageView) view.findViewById(R.id.iv_item_image);
        mEngine.loadImage(mTakeResId, iv_item_image);
        addView(view);
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnTakePhotoListener != null) {
                    // Passes the current photo count and mMaxCount so the handler can work out the
                    // remaining slots.
                    mOnTakePhotoListener.onTakePhotoClick(TakePhotoLayout.this, mFileList.size(), mMaxCount);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int innerWidth = widthSize - getPaddingLeft() - getPaddingRight();
        // Example: width 1080, no padding, 4 columns, span 10 gives w = (1080 - 30) / 4 = 262
        // after integer division. Six children (5 photos plus the add tile) give rowNum (6-1)/4+1
        // = 2 and a height of 2*262 + 10 = 534.
        int w = (innerWidth - (mColNum - 1) * mSpan) / mColNum;
        int rowNum = (getChildCount() - 1) / mColNum + 1;
        int innerHeight = rowNum * w + getPaddingTop() + getPaddingBottom()
                + (rowNum - 1) * mSpan;
        int childCount = getChildCount();
        // When the grid is full, the trailing add tile is left unmeasured.
        if (childCount - 1 == mMaxCount) {
            childCount = childCount - 1;
        }
        int childMeasureSpec = MeasureSpec.makeMeasureSpec(w,
                MeasureSpec.AT_MOST);
        int innerMargin = 0;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            view.measure(childMeasureSpec, childMeasureSpec);
            // A missing cross view or image params of another type throws here; the error is
            // logged and the remaining children are still measured.
            try {
                Log.d("TAG", "--->-->" + mInnerMargin + "  " + mRemoveModel + "  " + innerMargin + "  " + view.findViewById(R.id.iv_cross_image).getMeasuredWidth());
                if (mRemoveModel == REMOVE_MODEL_BADGE && mUseInnerMargin) {
                    // 取删除按钮宽度的2/5作为图片边距
                    if (innerMargin == 0) {
                        // Taken from the first measured child only, and kept in mInnerMargin so
                        // addPhoto can give newly inflated tiles the same margin. Example: a 50 px
                        // cross gives 20 px.
                        innerMargin = view.findViewById(R.id.iv_cross_image).getMeasuredWidth() * 2 / 5;
                        mInnerMargin = innerMargin;
                    }
                    View iv_item_image = view.findViewById(R.id.iv_item_image);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_item_image.getLayoutParams();
                    layoutParams.setMargins(innerMargin, innerMargin, innerMargin, innerMargin);
                    iv_item_image.setLayoutParams(layoutParams);
                }
            }catch (Exception e){
                Log.d("TAG", "--->"+e.getMessage());
            }
        }
        // Width is the spec size whatever its mode; height comes from the row count above.
        setMeasuredDimension(widthSize, innerHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        int innerWidth = mWidth - getPaddingLeft() - getPaddingRight();
        int itemWidth = (innerWidth - (mColNum - 1) * mSpan) / mColNum;
        mItemSize = itemWidth;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cl = getPaddingLeft();
        int ct = getPaddingTop();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // addPhoto caps photos at mMaxCount, so index mMaxCount can only be the add tile of a
            // full grid. It is collapsed to zero size, and return ends the loop since no child
            // follows it.
            if (i == mMaxCount) {
                child.layout(0, 0, 0, 0);
                return;
            }
            // Row-major placement. Example: with 4 columns, child 3 ends the first row and child 4
            // starts at the left padding, one item size plus span lower.
            child.layout(cl, ct, cl + mItemSize, ct + mItemSize);
            cl += mItemSize + mSpan;
            if ((i + 1) % mColNum == 0) {
                cl = getPaddingLeft();
                ct += (mItemSize + mSpan);
            }
        }
    }

    public void addTakePhotoListener(OnTakePhotoListener listener) {
        this.mOnTakePhotoListener = listener;
    }

    public OnTakePhotoListener getTakePhotoListener() {
        return mOnTakePhotoListener;
    }

    /**
     * 拍照成功 添加
     *
     * @param photoPath 照片路径
     */
    public void addPhoto(final String photoPath) {
        // Once full, further paths are dropped without notice.
        if (mFileList.size() == mMaxCount) {
            return;
        }
        View view = getViewFromCache();
        if (view == null) {
            view = mInflater.inflate(R.layout.layout_take_photo_item, this, false);
            View iv_item_image = view.findViewById(R.id.iv_item_image);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_item_image.getLayoutParams();
            // Only newly inflated tiles get the margin here; cached tiles keep whatever margin
            // they already had.
            layoutParams.setMargins(mInnerMargin, mInnerMargin, mInnerMargin, mInnerMargin);
            iv_item_image.setLayoutParams(layoutParams);
        }
        if (mRemoveModel == REMOVE_MODEL_LONG_PRESS) {
            (view.findViewById(R.id.iv_cross_image)).setVisibility(View.GONE);
        } else {
            (view.findViewById(R.id.iv_cross_image)).setVisibility(View.VISIBLE);
        }
        ImageView iv_item_image = (ImageView) view.findViewById(R.id.iv_item_image);
        mEngine.loadImage(photoPath, iv_item_image);
        // Inserting at mFileList.size() puts the tile just before the add tile, keeping child
        // index equal to list index.
        addView(view, mFileList.size());

        mFileList.add(photoPath);
        // Listeners capture fixed positions, so all of them are rebuilt after every change.
        updateListener();
        requestLayout();
    }

    private void updateListener() {
        // The bound stops before the last child, so the add tile keeps its own listener.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View view = getChildAt(i);
            View iv_item_image = view.findViewById(R.id.iv_item_image);
            final int position = i;
            iv_item_image.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mOnTakePhotoListener != null) {
                        mOnTakePhotoListener.onItemClick(TakePhotoLayout.this, position, mFileList.get(position));
                    }
                }
            });
            iv_item_image.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnTakePhotoListener != null) {
                        return mOnTakePhotoListener.onItemLongClick(TakePhotoLayout.this, position, mFileList.get(position));
                    }
                    return false;
                }
            });
            view.findViewById(R.id.iv_cross_image).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    remove(position);
                }
            });
        }
    }

    private void remove(int position) {
        // The list entry and the child view are removed at the same index; the view is cached,
        // then the remaining tiles are rebound to their shifted positions.
        mFileList.remove(position);
        mCacheViews.add(getChildAt(position));
        removeViewAt(position);
        updateListener();
    }

    public void release() {
        // Starts at count-2 to skip the add tile and walks backwards so each removal leaves the
        // lower indices valid.
        for (int i = getChildCount() - 2; i >= 0; i--) {
            mCacheViews.add(getChildAt(i));
            removeViewAt(i);
        }
        mFileList.clear();
    }

    public List<String> getFileList() {
        // Returns the live list, which DefaultTakePhotoListener serializes for the viewer.
        return mFileList;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mFileList.clear();
        mCacheViews.clear();
    }

    private View getViewFromCache() {
        if (!mCacheViews.isEmpty()) {
            // Reuses the oldest cached view first.
            return mCacheViews.remove(0);
        }
        return null;
    }

    public void setMaxCount(int maxCount) {
        // Existing photos are not trimmed; the new limit applies to later addPhoto calls and
        // layouts.
        this.mMaxCount = maxCount;
    }
}
