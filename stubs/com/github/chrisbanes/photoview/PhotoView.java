// Stand-in for PhotoView 2.x: an ImageView that fits its image, zooms by pinch or double tap, pans by drag and reports the displayed rectangle to its OnMatrixChangedListener.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private ScaleType scaleType; // may be set from the layout while ImageView constructs
    private OnMatrixChangedListener matrixChangeListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        if (scaleType == null) scaleType = ScaleType.FIT_CENTER;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // After a drag the image stops where the finger left it in this stub. PhotoView keeps
            // it moving after a fling.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaleDetector.isInProgress()) return false;
                suppMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = currentScale();
                // This stub jumps straight between scale 1 and 2. PhotoView animates the zoom and
                // cycles through its default minimum, medium and maximum scales: 1, then 1.75,
                // then 3, then back to 1.
                zoomBy(scale < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE / scale : 1f / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        matrixChangeListener = listener;
    }

    /** How the image fits the view at scale 1; the view itself always draws through its matrix. */
    @Override
    public void setScaleType(ScaleType type) {
        // This stub quietly ignores null and MATRIX. PhotoView throws an IllegalStateException for
        // MATRIX, because it does not support that scale type.
        if (type == null || type == ScaleType.MATRIX) return;
        scaleType = type;
        updateBaseMatrix();
    }

    @Override
    public ScaleType getScaleType() {
        return scaleType == null ? ScaleType.FIT_CENTER : scaleType;
    }

    /** The image's rectangle as displayed, in view coordinates. */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null || drawMatrix == null) return null;
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) return super.onTouchEvent(event);
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    private float currentScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = currentScale() * factor;
        if (target > MAX_SCALE) factor = MAX_SCALE / currentScale();
        if (target < 1f) factor = 1f / currentScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        // the matrices are null while ImageView's constructor sets the layout's image
        if (baseMatrix == null || scaleType == null) return;
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        baseMatrix.reset();
        RectF src = new RectF(0, 0, dw, dh);
        RectF dst = new RectF(0, 0, vw, vh);
        switch (scaleType) {
            case CENTER:
                baseMatrix.postTranslate((vw - dw) / 2, (vh - dh) / 2);
                break;
            case CENTER_CROP: {
                float s = Math.max(vw / dw, vh / dh);
                baseMatrix.postScale(s, s);
                baseMatrix.postTranslate((vw - dw * s) / 2, (vh - dh * s) / 2);
                break;
            }
            case CENTER_INSIDE: {
                float s = Math.min(1f, Math.min(vw / dw, vh / dh));
                baseMatrix.postScale(s, s);
                baseMatrix.postTranslate((vw - dw * s) / 2, (vh - dh * s) / 2);
                break;
            }
            case FIT_START: baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START); break;
            case FIT_END: baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END); break;
            case FIT_XY: baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL); break;
            default: baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER); break;
        }
        suppMatrix.reset();
        apply();
    }

    /** Keeps the image on screen (centred where it is smaller than the view), then shows it. */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            float vw = getWidth() - getPaddingLeft() - getPaddingRight();
            float vh = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0, dy = 0;
            // This stub always centres an image that is smaller than the view. PhotoView aligns
            // such an image to the top or left for FIT_START and to the bottom or right for
            // FIT_END, so those two scale types end up looking like FIT_CENTER here.
            if (rect.height() <= vh) dy = (vh - rect.height()) / 2 - rect.top;
            else if (rect.top > 0) dy = -rect.top;
            else if (rect.bottom < vh) dy = vh - rect.bottom;
            if (rect.width() <= vw) dx = (vw - rect.width()) / 2 - rect.left;
            else if (rect.left > 0) dx = -rect.left;
            else if (rect.right < vw) dx = vw - rect.right;
            if (dx != 0 || dy != 0) {
                suppMatrix.postTranslate(dx, dy);
                drawMatrix.set(baseMatrix);
                drawMatrix.postConcat(suppMatrix);
            }
        }
        setImageMatrix(drawMatrix);
        if (matrixChangeListener != null && rect != null) matrixChangeListener.onMatrixChanged(getDisplayRect());
    }
}
