/*
 * Numeric edit text whose input filter rebuilds the text an edit would produce and accepts the
 * edit only when isValid passes; otherwise it keeps the old text and may show a toast.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Amount input: digits with at most integerNum places before the point and two after; input
 * that breaks the rule is refused (with a toast when isShowToast).
 */
public class NumberRuleEditText extends AppCompatEditText {

    private int integerNum = 8;
    private static final int DECIMAL_NUM = 2;
    private boolean isShowToast = true;

    public NumberRuleEditText(Context context) {
        this(context, null);
    }

    public NumberRuleEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The candidate is the old text with the range dstart to dend replaced by the new
                // characters, so pastes and deletions are judged as whole results.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                if (isValid(result)) {
                    return null;
                }
                if (isShowToast) {
                    Toast.makeText(getContext(), "最多" + integerNum + "位整数，" + DECIMAL_NUM + "位小数", Toast.LENGTH_SHORT).show();
                }
                // Returning the replaced span unchanged cancels the edit, leaving the field as it
                // was.
                return dest.subSequence(dstart, dend);
            }
        }});
    }

    /**
     * Only digits and at most one point pass, so an empty string, "." and "12." are all valid;
     * with integerNum 8, "12.345" fails because three digits follow the point.
     */
    boolean isValid(String text) {
        if (!text.matches("\\d*(\\.\\d*)?")) {
            return false;
        }
        int dot = text.indexOf('.');
        int intLen = dot < 0 ? text.length() : dot;
        int decLen = dot < 0 ? 0 : text.length() - dot - 1;
        return intLen <= integerNum && decLen <= DECIMAL_NUM;
    }

    public void setIntegerNum(int integerNum) {
        this.integerNum = integerNum;
    }

    public void setIsShowToast(boolean isShowToast) {
        this.isShowToast = isShowToast;
    }
}
