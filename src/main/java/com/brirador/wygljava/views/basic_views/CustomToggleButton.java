package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that toggles between checked (shown selected) and unchecked on each tap and tells its
 * listener; setChecked changes the state without calling the listener.
 */
public class CustomToggleButton extends AppCompatTextView {

    private boolean mChecked;
    private OnCheckChangeListener mListener;

    public interface OnCheckChangeListener {
        void changed(boolean isChecked);
    }

    public CustomToggleButton(Context context) {
        this(context, null);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The widget holds its own click listener. Setting another one replaces it, and taps stop
        // toggling.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!mChecked);
                if (mListener != null) {
                    // The listener gets the state after the flip.
                    mListener.changed(mChecked);
                }
            }
        });
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        mListener = listener;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        // The checked look comes from the selected state, e.g. a selector background.
        setSelected(checked);
    }
}
