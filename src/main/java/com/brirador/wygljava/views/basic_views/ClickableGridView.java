package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;

/**
 * A full-size grid that reports a tap on its blank area (no cell under the finger), so the list
 * row around it can take the click.
 */
public class ClickableGridView extends FullSizeGridView {

    private OnTouchBlankPositionListener mTouchBlankPosListener;

    public interface OnTouchBlankPositionListener {
        void onTouchBlank(MotionEvent event);
    }

    public ClickableGridView(Context context) {
        super(context);
    }

    public ClickableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        mTouchBlankPosListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hits are checked per event, so a gesture that moves between a cell and a blank spot is
        // split between the two paths. On blank space every event is consumed, so the grid neither
        // scrolls nor selects, and the listener fires once, on the up.
        if (mTouchBlankPosListener != null
                && pointToPosition((int) event.getX(), (int) event.getY()) == AdapterView.INVALID_POSITION) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                mTouchBlankPosListener.onTouchBlank(event);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
