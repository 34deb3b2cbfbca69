/*
 * Full-width drop-down menu with three rows that reports which row was tapped through the
 * OnClickPos callback. The constructor flags hide the share row (index 2) or the first row (index
 * 0). showPopupWindow acts as a toggle: it opens the menu below an anchor view, or closes it if it
 * is already open.
 */
package com.brirador.wygljava.views.basic_views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brirador.wygljava.R;

public class WebViewMenuPopWindow extends PopupWindow {
    private View conentView;
    private Activity context;
    private LinearLayout lnlWindow;
    private LinearLayout lylt_0;
    private LinearLayout lylt_1;
    private LinearLayout lylt_2;
    /**
     * Defaults: share row hidden unless asked for, first row shown unless the four-argument
     * constructor turns it off.
     */
    private boolean isNeedShare = false;
    private boolean isNeedHP = true;

    public interface OnClickPos {
        void onClickItem(int pos);
    }

    private OnClickPos clickPos;

    public WebViewMenuPopWindow(Activity context, OnClickPos clickPos, boolean isNeedShare) {
        this.conentView = LayoutInflater.from(context).inflate(R.layout.basic_pop_window_webview_menu_pick, null);
        this.context = context;
        this.clickPos = clickPos;
        this.isNeedShare = isNeedShare;
        initWindow();
        initView();
    }

    public WebViewMenuPopWindow(Activity context, OnClickPos clickPos, boolean isNeedShare, boolean isNeedHP) {
        this.conentView = LayoutInflater.from(context).inflate(R.layout.basic_pop_window_webview_menu_pick, null);
        this.context = context;
        this.clickPos = clickPos;
        this.isNeedShare = isNeedShare;
        this.isNeedHP = isNeedHP;
        initWindow();
        initView();
    }

    private void initWindow() {
        // Must run before initView, because the window's content view is set here.
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setClippingEnabled(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setFocusable(true);
        // Focusable and outside-touchable together with a non-null transparent background, so a
        // touch outside the menu closes it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.anim_pop_window);
    }

    private void initView() {
        lnlWindow = conentView.findViewById(R.id.lnlWindow);
        lylt_0 = conentView.findViewById(R.id.lylt_0);
        lylt_1 = conentView.findViewById(R.id.lylt_1);
        lylt_2 = conentView.findViewById(R.id.lylt_2);
        if (!isNeedShare) {
            lylt_2.setVisibility(View.GONE);
        }
        if (!isNeedHP) {
            lylt_0.setVisibility(View.GONE);
        }
        // A tap on the outer container, outside the rows, closes the menu.
        lnlWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });
        // Row clicks report fixed indexes 0, 1 and 2 even when rows are hidden, and they leave the
        // menu open, so the callback must dismiss it if needed.
        lylt_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPos.onClickItem(0);
            }
        });
        lylt_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPos.onClickItem(1);
            }
        });
        lylt_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPos.onClickItem(2);
            }
        });
    }

    private void updateView(int statusPos, boolean pickStatus) {
        update();
    }

    /**
     * A second call while the menu is open closes it instead of opening it again.
     */
    public void showPopupWindow(View showView, int statusPos, boolean pickStatus) {
        if (!isShowing()) {
            showAsDropDown(showView);
            updateView(statusPos, pickStatus);
        } else {
            dismiss();
        }
    }

    public void dismissPopupWindow() {
        dismiss();
    }
}
