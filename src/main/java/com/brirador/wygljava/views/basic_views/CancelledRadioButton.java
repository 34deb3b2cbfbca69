/*
 * Radio button that can be unchecked by clicking it again, which also clears the whole RadioGroup
 * it sits in.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 单击取消选择
 */
public class CancelledRadioButton extends RadioButton {

    public CancelledRadioButton(Context context) {
        super(context);
    }

    public CancelledRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CancelledRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CancelledRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void toggle() {
        // A plain RadioButton only ever checks itself on toggle, so flipping the state here lets a
        // second click uncheck it.
        setChecked(!isChecked());
        if(!isChecked()){
            ViewParent parent = getParent();
            if(parent instanceof RadioGroup){
                RadioGroup group = (RadioGroup)parent;
                // clearCheck resets the group's checked id to -1, so the group stops reporting
                // this button as selected.
                group.clearCheck();
            }
        }
    }
}
