package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.util.AttributeSet;

/** Round image (user photos, icons); the drawing is de.hdodenhof's CircleImageView. */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    /**
     * The AttributeSet constructor is the one layouts inflate with; this one is for code.
     */
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
