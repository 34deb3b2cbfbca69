package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose drop-down under an anchor fills the screen below the anchor; on Android 7
 * a MATCH_PARENT popup would otherwise cover the anchor itself.
 */
public class Solve7PopupWindow extends PopupWindow {

    public Solve7PopupWindow(Context context) {
        super(context);
    }

    public Solve7PopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public void showAsDropDownNew(View anchor) {
        // API 24 is Android 7; older versions keep the height the popup was given.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // The height is what is left below the anchor: a 1920px screen with the anchor's
            // bottom at 300 gives 1620.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        showAsDropDown(anchor);
    }
}
