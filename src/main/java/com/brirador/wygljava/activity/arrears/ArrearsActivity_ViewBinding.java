/*
 * Wires ArrearsActivity's annotated fields and its onViewClicked handler to views in the inflated
 * layout. The constructor looks up the seven TextViews by id and stores them in the activity's
 * package-visible fields. It then finds seven clickable views and gives each a
 * DebouncingOnClickListener that forwards the tapped view to target.onViewClicked, where the view
 * id picks the action. unbind reverses this: it clears the activity's fields, detaches and forgets
 * each listener view, and drops the target. A second unbind call throws.
 */
package com.brirador.wygljava.activity.arrears;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;

/**
 * T is bounded by ArrearsActivity, so a subclass instance can also serve as the target.
 */
public class ArrearsActivity_ViewBinding<T extends ArrearsActivity> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * These view references are kept only so that unbind can remove their click listeners.
     */
    private View viewLnlTopTitle;
    private View viewLnlTopBack;
    private View viewLyltAllArrears;
    private View viewLyltAllArrears1;
    private View viewLyltWaitArrears;
    private View viewLyltWaitArrears1;
    private View viewLyltTodayArrears;

    public ArrearsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the
        // quoted text names the field in that error.
        target.txvTopTitle = Utils.findRequiredViewAsType(source, R.id.txvTopTitle, "field 'txvTopTitle'", TextView.class);
        target.tvArrearsRate = Utils.findRequiredViewAsType(source, R.id.tv_arrears_rate, "field 'tvArrearsRate'", TextView.class);
        target.tvWaitArrears1 = Utils.findRequiredViewAsType(source, R.id.tv_wait_arrears1, "field 'tvWaitArrears1'", TextView.class);
        target.tvAllArrears1 = Utils.findRequiredViewAsType(source, R.id.tv_all_arrears1, "field 'tvAllArrears1'", TextView.class);
        target.tvWaitArrears = Utils.findRequiredViewAsType(source, R.id.tv_wait_arrears, "field 'tvWaitArrears'", TextView.class);
        target.tvAllArrears = Utils.findRequiredViewAsType(source, R.id.tv_all_arrears, "field 'tvAllArrears'", TextView.class);
        target.tvTodayArrears = Utils.findRequiredViewAsType(source, R.id.tv_today_arrears, "field 'tvTodayArrears'", TextView.class);

        // The "method 'onViewClicked'" text is used in the error raised when this id is not in the
        // layout.
        viewLnlTopTitle = Utils.findRequiredView(source, R.id.lnlTopTitle, "method 'onViewClicked'");
        // The debouncing listener ignores a click that comes right after another, so a quick
        // double tap does not run onViewClicked twice and open two screens.
        viewLnlTopTitle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        viewLnlTopBack = Utils.findRequiredView(source, R.id.lnlTopBack, "method 'onViewClicked'");
        viewLnlTopBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        viewLyltAllArrears = Utils.findRequiredView(source, R.id.lylt_all_arrears, "method 'onViewClicked'");
        viewLyltAllArrears.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        viewLyltAllArrears1 = Utils.findRequiredView(source, R.id.lylt_all_arrears1, "method 'onViewClicked'");
        viewLyltAllArrears1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        viewLyltWaitArrears = Utils.findRequiredView(source, R.id.lylt_wait_arrears, "method 'onViewClicked'");
        viewLyltWaitArrears.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        viewLyltWaitArrears1 = Utils.findRequiredView(source, R.id.lylt_wait_arrears1, "method 'onViewClicked'");
        viewLyltWaitArrears1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        viewLyltTodayArrears = Utils.findRequiredView(source, R.id.lylt_today_arrears, "method 'onViewClicked'");
        viewLyltTodayArrears.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies the target to a local variable, so the null check and the field clearing below
        // work on the same reference.
        T target = this.target;
        // A second unbind fails here instead of calling setOnClickListener on the view fields
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the activity from holding views after unbinding.
        target.txvTopTitle = null;
        target.tvArrearsRate = null;
        target.tvWaitArrears1 = null;
        target.tvAllArrears1 = null;
        target.tvWaitArrears = null;
        target.tvAllArrears = null;
        target.tvTodayArrears = null;

        // Each listener is removed before its view reference is dropped, so later taps no longer
        // reach the target.
        viewLnlTopTitle.setOnClickListener(null);
        viewLnlTopTitle = null;

        viewLnlTopBack.setOnClickListener(null);
        viewLnlTopBack = null;

        viewLyltAllArrears.setOnClickListener(null);
        viewLyltAllArrears = null;

        viewLyltAllArrears1.setOnClickListener(null);
        viewLyltAllArrears1 = null;

        viewLyltWaitArrears.setOnClickListener(null);
        viewLyltWaitArrears = null;

        viewLyltWaitArrears1.setOnClickListener(null);
        viewLyltWaitArrears1 = null;

        viewLyltTodayArrears.setOnClickListener(null);
        viewLyltTodayArrears = null;

        // Set last so that the check at the top rejects any further unbind call.
        this.target = null;
    }
}
