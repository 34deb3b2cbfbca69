/*
 * Binds the views of a CheckHouseRoomModelFragment in ButterKnife's Unbinder form. The constructor
 * looks up the navigation bar, the pager and four text actions under the given root view and
 * stores them on the target's fields. It also routes clicks on all four actions to
 * target.onViewClicked through debouncing listeners. unbind may run only once; it clears those
 * fields and listeners, so the fragment and the listeners no longer hold the view tree.
 */
package com.brirador.wygljava.house.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.navigation.NavigationBar;
import com.brirador.wygljava.R;

public class CheckHouseRoomModelFragment_ViewBinding<T extends CheckHouseRoomModelFragment> implements Unbinder {
    protected T target;

    /**
     * These four views are kept only so unbind can detach the click listeners it set on them.
     */
    private View updateVisitView;
    private View checkCompleteView;
    private View addProblemView;
    private View receiveCompleteView;

    public CheckHouseRoomModelFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        View view;
        // findRequiredView throws if the id is absent under source; the description string only
        // names the field and method in that error's message.
        view = Utils.findRequiredView(source, R.id.tv_update_visit, "field 'tvUpdateVisit' and method 'onViewClicked'");
        target.tvUpdateVisit = Utils.castView(view, R.id.tv_update_visit, "field 'tvUpdateVisit'", TextView.class);
        updateVisitView = view;
        // The debouncing listener ignores a click that closely follows another, so a quick double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_complete, "field 'tvCheckComplete' and method 'onViewClicked'");
        target.tvCheckComplete = Utils.castView(view, R.id.tv_check_complete, "field 'tvCheckComplete'", TextView.class);
        checkCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_problem, "field 'tvAddProblem' and method 'onViewClicked'");
        target.tvAddProblem = Utils.castView(view, R.id.tv_add_problem, "field 'tvAddProblem'", TextView.class);
        addProblemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_receive_complete, "field 'tvReceiveComplete' and method 'onViewClicked'");
        target.tvReceiveComplete = Utils.castView(view, R.id.tv_receive_complete, "field 'tvReceiveComplete'", TextView.class);
        receiveCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so a second call fails here instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.navigationBar = null;
        target.viewPager = null;
        target.tvUpdateVisit = null;
        target.tvCheckComplete = null;
        target.tvAddProblem = null;
        target.tvReceiveComplete = null;

        // Removing each listener also drops that listener's reference to the target, not just the
        // reference kept in this binding.
        updateVisitView.setOnClickListener(null);
        updateVisitView = null;
        checkCompleteView.setOnClickListener(null);
        checkCompleteView = null;
        addProblemView.setOnClickListener(null);
        addProblemView = null;
        receiveCompleteView.setOnClickListener(null);
        receiveCompleteView = null;

        this.target = null;
    }
}
