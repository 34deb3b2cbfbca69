/*
 * A horizontal radio group whose buttons are created in code and tracked by index in lstRb,
 * reporting selection as a position instead of a view id. addButton inserts a styled button and
 * then resets every click listener, so setOnCheckedChangeListenerReturnPosition must be called
 * after the last button is added. Clicks and setChecked share lastCheckedPosition to ignore repeat
 * clicks, and they swap text colors by hand. The checked and unchecked colors are shared by all
 * buttons, taken from the latest addButton call.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class CustomRadioGroup extends RadioGroup {
    /**
     * Kept in the same order as the buttons inserted by addButton; its indexes are the positions
     * passed to listeners and to setChecked.
     */
    private List<RadioButton> lstRb = new ArrayList<RadioButton>();
    private Context context;
    public CustomRadioGroup(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Overwritten on every addButton call, so setChecked applies the last caller's colors to every
     * button.
     */
    private int colorUnChecked;
    private int colorChecked;
    /**
     * 添加按钮
     *
     * @param buttonText    显示文字
     * @param fTextSize     字体大小，单位sp
     * @param colorUnChecked 未选中的字体颜色
     * @param colorChecked 选中后的字体颜色
     * @param mbgResId      背景
     * @param position      插入位置，<0 或 >length 时在末尾添加
     *                      每次添加按钮之后都要重新设置OnCheckedListener
     */
    public void addButton(String buttonText, float fTextSize, int colorUnChecked, int colorChecked, int mbgResId, int position) {
    	this.colorUnChecked = colorUnChecked;
    	this.colorChecked = colorChecked;
        // Out-of-range positions append: with 3 buttons, a position of -1 or 5 becomes 3.
        if(position<0 || position > lstRb.size()){ position = lstRb.size(); }
        RadioButton rb = new RadioButton(context);
        rb.setText(buttonText);
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, fTextSize);
        rb.setTextColor(colorUnChecked);
        rb.setSingleLine(true);
        int dp2 = this.dp2px(context, 3);
        rb.setPadding(dp2, dp2, dp2, dp2);
        rb.setBackgroundResource(mbgResId);
        // An empty drawable replaces the radio circle, so only the text and background resource
        // show the state.
        rb.setButtonDrawable(new BitmapDrawable());
        rb.setGravity(Gravity.CENTER);
        rb.setChecked(false);
        super.addView(rb, position);
        // Layout params are read after addView, which assigns RadioGroup.LayoutParams to the new
        // child.
        RadioGroup.LayoutParams rlp =
                (RadioGroup.LayoutParams) rb.getLayoutParams();
        rlp.width = RadioGroup.LayoutParams.WRAP_CONTENT;
        rlp.height = RadioGroup.LayoutParams.MATCH_PARENT;
        // Runs before the new button is added to lstRb, so existing buttons lose their listener
        // and the new one gets none until the listener is set again.
        setOnCheckedChangeListenerReturnPosition(null);
        lstRb.add(position, rb);
    }
    /**
     * 添加按钮
     *
     * @param buttonTexts    显示文字
     * @param fTextSize
     * @param colorUnChecked
     * @param colorChecked
     * @param mbgResId
     */
    public void addButton(String[] buttonTexts, float fTextSize, int colorUnChecked, int colorChecked, int mbgResId) {
        for (int i = 0; i < buttonTexts.length; i++) {
            addButton(buttonTexts[i], fTextSize, colorUnChecked, colorChecked, mbgResId, lstRb.size());
        }
    }

    /**
     * 设置按钮的宽度，左间距
     * @param maxWidth 最大宽度dp,
     * @param minWidth 最小宽度dp
     * @param LeftMargins 左边距dp，右侧(即第二个位置)开始都包含，-1表示忽略，不设置
     */
    public void setButtonLayoutParams(int maxWidth, int minWidth, int LeftMargins) {
        for (RadioButton rb : lstRb) {
            if(maxWidth>=0){
                rb.setMaxWidth(dp2px(context, maxWidth));
            }
            if(minWidth>=0){
                rb.setMinWidth(dp2px(context, minWidth));
            }
            if(LeftMargins>=0){
                RadioGroup.LayoutParams rlp =
                        (RadioGroup.LayoutParams) rb.getLayoutParams();
                // indexOf gives the button's position, so the first button gets no left margin.
                // With LeftMargins = 8, every later button gets 8dp.
                rlp.setMargins(lstRb.indexOf(rb)== 0 ?
                        0 : dp2px(context, LeftMargins),0,0,0);
                rb.setLayoutParams(rlp);
            }
        }
    }

    /**
     * An index outside the range unchecks every button. The index is recorded in
     * lastCheckedPosition, so a later click on any other button is treated as a change.
     */
    public void setChecked(int i) {
        lastCheckedPosition = i;
        for (int j = 0; j < lstRb.size(); j++) {
            if (j == i){
            	// The text color is switched here by hand, because the button's checked state
            	// alone does not change it.
            	lstRb.get(j).setTextColor(colorChecked);
            	lstRb.get(j).setChecked(true);
            }
            else{
            	lstRb.get(j).setTextColor(colorUnChecked);
            	lstRb.get(j).setChecked(false);
            }
        }
    }

    /**
     * 设置所有按钮是否可以点击
     *
     * @param flag
     */
    public void setChildCanClick(boolean flag) {
        for (int i = 0; i < this.getChildCount(); i++) {
            View view = this.getChildAt(i);
            // Only RadioButton children are affected. A non-clickable button also stops firing the
            // position listener.
            if (view instanceof RadioButton)
                view.setClickable(flag);
        }
    }

    /**
     * 设置checked改变监听
     */
    @Override
    @Deprecated
    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * -1 means nothing has been selected yet.
     */
    private int lastCheckedPosition = -1;//上一次选中的position，用于判断是否相同
    public void setOnCheckedChangeListenerReturnPosition(final OnCheckedChangeListener listener) {
        for (int i = 0; i < lstRb.size(); i++) {
            final int pos = i;
            lstRb.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the already-selected position does nothing, so the listener fires
                    // only on a real change. It runs before setChecked updates the text colors.
                    if(pos!=lastCheckedPosition){
                        if(listener!=null){
                            listener.onCheckedChanged(pos);
                        }
                        setChecked(pos);
                        lastCheckedPosition = pos;
                    }
                }
            });
        }
    }

    /**
     * Reads the buttons' actual checked state, not lastCheckedPosition, and returns the first
     * checked index or -1.
     */
    public int getSelectedPosition(){
        for (int i = 0; i < lstRb.size(); i++) {
            if(lstRb.get(i).isChecked()){
                return i;
            }
        }
        return -1;
    }

    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: at density 1.5, 3dp gives 4.5 + 0.5 = 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    public
	interface OnCheckedChangeListener {
        /**
         * Receives the button's index in lstRb, not a view id.
         */
        void onCheckedChanged(int checkedId);
    }
}
