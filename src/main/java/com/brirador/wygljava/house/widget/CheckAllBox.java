/*
 * Checkbox that can change its checked state while telling a typed listener whether the change
 * should count as only a state update. setChecked(checked, flag) writes the flag into the
 * OnCheckedAllChangeListener before the change. The listener's onCheckedChanged passes the flag to
 * the abstract three-argument callback and then clears it. The box drops its typed listener
 * reference while detached from the window and restores it on attach. So, in the detached state,
 * setChecked(checked, flag) cannot reach the flag, and the change is reported the same way as a
 * plain setChecked.
 */
package com.brirador.wygljava.house.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

public class CheckAllBox extends AppCompatCheckBox {

    /**
     * Set only when the listener passed in is an OnCheckedAllChangeListener. A plain listener
     * replaces the callback in the superclass but leaves this field unchanged.
     */
    private OnCheckedAllChangeListener onCheckedAllChangeListener;

    /**
     * Holds the typed listener while the view is detached so that onAttachedToWindow can put it
     * back.
     */
    private OnCheckedAllChangeListener detachedCheckedAllChangeListener;

    public CheckAllBox(Context context) {
        super(context);
    }

    public CheckAllBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckAllBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        if(listener instanceof OnCheckedAllChangeListener){
            onCheckedAllChangeListener = (OnCheckedAllChangeListener) listener;
        }
    }

    /**
     * 只修改状态，什么都不做
     *
     * @param checked             选中状态
     * @param isOnlyUpdateState 只修改状态
     */
    public void setChecked(boolean checked,boolean isOnlyUpdateState) {
        // The flag has to be set before setChecked, because the superclass fires the change
        // callback during that call and the listener reads the flag there.
        if (onCheckedAllChangeListener!=null){
            onCheckedAllChangeListener.isOnlyUpdateState = isOnlyUpdateState;
        }
        setChecked(checked);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        if (onCheckedAllChangeListener!=null){
            // Clears the flag again for the case where the state did not change and no callback
            // ran; otherwise a leftover true would reach the next user click.
            onCheckedAllChangeListener.isOnlyUpdateState = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A listener registered while the box was detached takes priority over the saved one.
        if (onCheckedAllChangeListener == null) {
            onCheckedAllChangeListener = detachedCheckedAllChangeListener;
        }
        detachedCheckedAllChangeListener = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the typed reference on detach and restores it on attach; flagged calls made while
        // detached fall through to a plain setChecked.
        detachedCheckedAllChangeListener = onCheckedAllChangeListener;
        onCheckedAllChangeListener = null;

    }

    public static abstract class OnCheckedAllChangeListener implements OnCheckedChangeListener {
        /**
         * Written directly by the enclosing CheckAllBox, which as the outer class can reach this
         * private field.
         */
        private boolean isOnlyUpdateState;
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            onCheckedChanged(buttonView, isChecked, isOnlyUpdateState);
            // Reset after each delivery so that later changes, such as user clicks, report false.
            isOnlyUpdateState = false;
        }

        public abstract void onCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean isOnlyUpdateState);
    }
}
