package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text field ruled like writing paper: a line of the given colour and height under every text
 * line, down to the bottom of the view.
 */
public class LineDividerEditText extends AppCompatEditText {

    private final Paint linePaint = new Paint();

    public LineDividerEditText(Context context) {
        this(context, null);
    }

    public LineDividerEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default style keeps the platform text-field look; the
        // one-argument constructor comes here too.
        super(context, attrs, android.R.attr.editTextStyle);
        linePaint.setStyle(Paint.Style.FILL);
        // Lines default to the text colour at construction; later changes to the text colour do
        // not change them.
        linePaint.setColor(getCurrentTextColor());
        linePaint.setStrokeWidth(1);
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /** The thickness of the ruled lines, in pixels. */
    public void setLineHeight(float height) {
        linePaint.setStrokeWidth(height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineHeight = getLineHeight();
        // Guards the division below against a zero line height.
        if (lineHeight > 0) {
            // At least one rule per text line, or enough to fill the height: height 300 with
            // padding 10+10 and line height 40 gives 280/40 = 7, while 9 lines of text give 9.
            int lines = Math.max(getLineCount(), (getHeight() - getPaddingTop() - getPaddingBottom()) / lineHeight);
            float left = getPaddingLeft();
            float right = getWidth() - getPaddingRight();
            for (int i = 0; i < lines; i++) {
                // Each rule sits at the bottom of its text line, raised by half the stroke so it
                // stays inside: padding 10, line height 40 and stroke 2 give y 49 for the first.
                float y = getPaddingTop() + (i + 1) * lineHeight - linePaint.getStrokeWidth() / 2;
                canvas.drawLine(left, y, right, y, linePaint);
            }
        }
        // The rules are drawn before super, so the text is painted over them.
        super.onDraw(canvas);
    }
}
