/*
 * Radio button that can be unchecked by clicking it again: toggle flips the checked state instead
 * of only setting it, and when that leaves the button unchecked inside a RadioGroup it clears the
 * whole group's selection so the group holds no checked button.
 */
package com.brirador.delegate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * RadioButton 优化单选功能
 * 实现：可以实现radiobutton的单选和取消。
 */
public class CancelledRadioButton extends AppCompatRadioButton {

    public CancelledRadioButton(Context context) {
        super(context);
    }

    public CancelledRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CancelledRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
        if (!isChecked()) {
            ViewParent parent = getParent();
            if (parent instanceof RadioGroup) {
                RadioGroup radioGroup = (RadioGroup) parent;
                radioGroup.clearCheck();
            }
        }
    }

}
