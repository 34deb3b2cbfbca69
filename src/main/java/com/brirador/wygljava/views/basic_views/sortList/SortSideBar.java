/*
 * Each letter gets an equal band of the view's height. onDraw centres the letter in its band, and
 * onTouchEvent maps the touch's y to the same band, so the two stay in step. The chosen index is
 * shared between them: it is set when the finger enters a new band, reset to -1 on lift or cancel,
 * and drawn in the highlight colour.
 */
package com.brirador.wygljava.views.basic_views.sortList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index of letters beside a list. Touching or sliding over a letter reports it and shows
 * it large in the given TextView until the finger lifts.
 */
public class SortSideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the letter under the finger, or -1 when none is touched.
     */
    private int choose = -1;
    private TextView textDialog;
    private OnTouchingLetterChangedListener listener;

    public SortSideBar(Context context) {
        this(context, null);
    }

    public SortSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Sized in scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexText(List<String> indexText) {
        letters.clear();
        letters.addAll(indexText);
        invalidate();
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) return;
        float cell = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#008bec") : Color.parseColor("#666666"));
            // Subtracting (descent + ascent) / 2 puts the glyphs' vertical centre at the band's
            // centre, because ascent is negative. For example, a height of 260 with 26 letters
            // gives a cell of 10, and letter 2 is centred at y 25.
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) return false;
        // For example, a height of 520 with 26 letters and y 130 gives 6.5, truncated to 6. A y
        // only slightly above the top also truncates toward zero, to 0.
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textDialog != null) textDialog.setVisibility(INVISIBLE);
        } else if (index != choose && index >= 0 && index < letters.size()) {
            choose = index;
            if (listener != null) listener.onTouchingLetterChanged(letters.get(index));
            if (textDialog != null) {
                textDialog.setText(letters.get(index));
                textDialog.setVisibility(VISIBLE);
            }
        }
        invalidate();
        // Returning true claims the gesture, so the later move and up events reach this view.
        return true;
    }
}
