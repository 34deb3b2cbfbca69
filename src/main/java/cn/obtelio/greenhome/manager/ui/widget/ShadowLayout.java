/*
 * Paints a white rounded face with a grey drop shadow under the frame's children. The constructor
 * turns dp sizes into pixels, pads the frame and sets up the paint once; onDraw then fills the
 * face inset by the shadow width on every side.
 */
package cn.obtelio.greenhome.manager.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A card: its children on a white rounded face with a soft grey shadow around it.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF face = new RectF();
    private final float radius;
    private final float shadow;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 8 * density;
        shadow = 4 * density;
        // Each side grows by the shadow width, truncated: at density 2.625 the shadow is 10.5px
        // but the padding only 10px.
        int pad = (int) shadow;
        setPadding(getPaddingLeft() + pad, getPaddingTop() + pad, getPaddingRight() + pad, getPaddingBottom() + pad);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(shadow, 0, shadow / 2, 0x33000000);
        setLayerType(LAYER_TYPE_SOFTWARE, paint);
        // FrameLayout skips onDraw by default; without this the face is never painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        face.set(shadow, shadow, getWidth() - shadow, getHeight() - shadow);
        canvas.drawRoundRect(face, radius, radius, paint);
        super.onDraw(canvas);
    }
}
