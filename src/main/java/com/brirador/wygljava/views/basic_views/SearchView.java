package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The search box of the list screens: a one-line edit text that searches on the IME action. */
public class SearchView extends AppCompatEditText {

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        // editTextStyle as the default style keeps the platform edit text look.
        super(context, attrs, android.R.attr.editTextStyle);
        // With a single line, Enter sends the IME action instead of a newline.
        setSingleLine(true);
    }
}
