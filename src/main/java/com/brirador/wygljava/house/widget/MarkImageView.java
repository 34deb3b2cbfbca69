/*
 * PhotoView that draws coloured square marks at image positions stored as fractions of the image
 * size, and reports taps as the same kind of fractions. A matrix-change listener keeps two
 * rectangles. mZoomRect is the image's current on-screen area, and mOriginalRect is the first area
 * seen after an image is set. Their width ratio is the current scale. onDraw maps each mark's
 * fractional point to view coordinates, and dispatchTouchEvent maps a tap the other way for the
 * click listener. Setting a new image empties mOriginalRect so that the next matrix change
 * captures a fresh reference.
 */
package com.brirador.wygljava.house.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.chrisbanes.photoview.OnMatrixChangedListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.brirador.delegate.bean.check_house.MarkBean;

import java.util.ArrayList;
import java.util.List;

public class MarkImageView extends PhotoView {

    private List<MarkBean> mMarkList;
    private Paint mPaint;
    private Rect mMarkRect;          //标记区域
    private int mTouchSlop;
    private float mLastX,mLastY;
    /**
     * Side length in pixels at scale 1. onDraw halves it with integer division, so a width of 21
     * gives a half-width of 10.
     */
    private int mMarkWidth = 20;     //默认标记宽度
    private boolean mFixedWidth = false;//固定宽度，不会随图片缩放而变化
    private RectF mZoomRect;       //图片在View中的区域
    private RectF mOriginalRect;     //原图区

    public MarkImageView(Context context) {
        super(context);
        initMark();
    }

    public MarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMark();
    }

    public MarkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMark();
    }

    private void initMark() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mZoomRect = new RectF();
        mOriginalRect = new RectF();
        mMarkRect = new Rect();
        mMarkList = new ArrayList<>();
        // Threshold used in dispatchTouchEvent to tell a tap from a drag.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setOnMatrixChangeListener(new OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                // The first matrix rect after an image is set is kept as the unscaled image area; scale is later
                // measured against it.
                if (mOriginalRect.width() == 0 && mOriginalRect.height() == 0) {
                    mOriginalRect.set(rect);
                }
                mZoomRect.set(rect);
                invalidate();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        resetOriginalRect();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        resetOriginalRect();
        super.setImageResource(resId);
    }

    @Override
    public void setImageURI(Uri uri) {
        resetOriginalRect();
        super.setImageURI(uri);
    }

    private void resetOriginalRect() {
        // Guards calls that could arrive from the superclass constructor before initMark has
        // created the rectangle.
        if (mOriginalRect != null) {
            mOriginalRect.setEmpty();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);//向父组件申请事件,在Touch事件分发那一层就响应得先判断
                mLastX = ev.getX();
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Counts as a tap only if the finger moved no more than the slop on both axes;
                // with a slop of 8, a 10 px horizontal move is ignored.
                if(Math.abs(mLastX - ev.getX()) > mTouchSlop || Math.abs(mLastY - ev.getY()) > mTouchSlop){
                    break;
                }
                // Taps on or outside the edge of the displayed image are ignored.
                if(ev.getX() <= mZoomRect.left || ev.getX() >= mZoomRect.right || ev.getY() <= mZoomRect.top || ev.getY() >= mZoomRect.bottom){
                    break;
                }
                if(mOnImageClickPositionListener != null){
                    // Example: an original width of 1000, a zoomed width of 2000 and a left edge
                    // of -300 give a scale of 2. A tap at x=700 gives (700+300)/2=500, so
                    // pointX=0.5. In effect, pointX equals (tapX - left) / zoomed width.
                    float scale = mZoomRect.width() / mOriginalRect.width();
                    float x = (ev.getX() - mZoomRect.left) / scale;
                    float y = (ev.getY() - mZoomRect.top) / scale;
                    float pointX = x/mOriginalRect.width();
                    float pointY = y/mOriginalRect.height();
                    mOnImageClickPositionListener.onClick(pointX,pointY);
                }
                break;
        }
        // The event is still passed on, so PhotoView's own zoom and pan handling keeps working.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: point (0.5, 0.25) on a 1000x500 original at scale 2, with the left edge at -300
        // and the top edge at 0, lands at x=700 and y=250. A mark width of 20 gives a half-width
        // of 10*2=20, so the rectangle is 680..720 by 230..270.
        float scale = mZoomRect.width() / mOriginalRect.width();
        for (MarkBean mark : mMarkList) {
            float x = mOriginalRect.width() * mark.getPoint().x * scale + mZoomRect.left;
            float y = mOriginalRect.height() * mark.getPoint().y * scale + mZoomRect.top;
            mPaint.setColor(mark.getMarkColor());
            int markHalfWidth = (int) (mMarkWidth/2 * (mFixedWidth ? 1 : scale));
            mMarkRect.left= (int) (x - markHalfWidth);
            mMarkRect.top= (int) (y - markHalfWidth);
            mMarkRect.right= (int) (x + markHalfWidth);
            mMarkRect.bottom= (int) (y + markHalfWidth);
            canvas.drawRect(mMarkRect, mPaint);
        }
    }

    /**
     * Copies the entries into the internal list, so later changes to the caller's list do not
     * affect what is drawn.
     */
    public void setMarkList(List<MarkBean> markList) {
        mMarkList.clear();
        mMarkList.addAll(markList);
        invalidate();
    }
    /**
     * Replaces all current marks with this single one.
     */
    public void setMarkList(MarkBean mark) {
        List<MarkBean> mList = new ArrayList<>();
        mList.add(mark);
        setMarkList(mList);
    }

    public void addMarkList(MarkBean mark) {
        mMarkList.add(mark);
        invalidate();
    }

    public void clearMarkList() {
        mMarkList.clear();
        invalidate();
    }
    public void setMarkWidth(int markWidth) {
        mMarkWidth = markWidth;
        invalidate();
    }

    /**
     * Does not call invalidate, so the change shows on the next redraw.
     */
    public void setFixedWidth(boolean fixedWidth) {
        mFixedWidth = fixedWidth;
    }

    private OnImageClickPositionListener mOnImageClickPositionListener;

    public void setOnImageClickPositionListener(OnImageClickPositionListener mOnImageClickPositionListener) {
        this.mOnImageClickPositionListener = mOnImageClickPositionListener;
    }

    public interface OnImageClickPositionListener{
        void onClick(float positionX, float positionY);
    }

}
