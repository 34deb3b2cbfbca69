/*
 * Connects GoodsApplyAddActivity's view fields to layout views by ID and sends clicks on the date,
 * category, department, reviewer, add and scan views to its single onViewClicked, which switches
 * on the view ID. The constructor fills the fields and attaches listeners, and unbind undoes both.
 * It must be called once per binding, since a second call throws.
 */
package com.brirador.wygljava.activity.warehouse;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.FullSizeListView;

/**
 * The type parameter lets the same binding serve subclasses of the activity.
 */
public class GoodsApplyAddActivity_ViewBinding<T extends GoodsApplyAddActivity> implements Unbinder {
    protected T target;

    /**
     * Each view that gets a click listener is kept here so unbind can detach the listener later.
     */
    private View view2131495456;
    private View view2131495402;
    private View view2131495464;
    private View view2131495870;
    private View view2131493986;
    private View view2131494047;

    /**
     * source is the root view searched for every ID; a required view that is absent or of the
     * wrong type makes Utils throw instead of leaving a null field.
     */
    public GoodsApplyAddActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Views without a click handler are looked up and cast in one call.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        view = Utils.findRequiredView(source, R.id.tv_data, "field 'tvData' and method 'onViewClicked'");
        target.tvData = Utils.castView(view, R.id.tv_data, "field 'tvData'", TextView.class);
        view2131495456 = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has
        // finished dispatching, so a double tap does not launch a child screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onViewClicked'");
        target.tvCategory = Utils.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
        view2131495402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_department, "field 'tvDepartment' and method 'onViewClicked'");
        target.tvDepartment = Utils.castView(view, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        view2131495464 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_verify, "field 'tvVerify' and method 'onViewClicked'");
        target.tvVerify = Utils.castView(view, R.id.tv_verify, "field 'tvVerify'", TextView.class);
        view2131495870 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The money label, the bill container, the remark box and the list are bound without
        // listeners, so they are not kept for unbind.
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onViewClicked'");
        target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
        view2131493986 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'onViewClicked'");
        target.llScan = Utils.castView(view, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
        view2131494047 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llBill = Utils.findRequiredViewAsType(source, R.id.ll_bill, "field 'llBill'", LinearLayout.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", FullSizeListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A cleared target marks a binding already undone, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the activity drop its view references after destroy.
        target.titleView = null;
        target.tvData = null;
        target.tvCategory = null;
        target.tvDepartment = null;
        target.tvVerify = null;
        target.tvMoney = null;
        target.llAdd = null;
        target.llScan = null;
        target.llBill = null;
        target.etRemark = null;
        target.listView = null;

        // Listeners are removed before the view references are dropped so the detached views no
        // longer call back into the activity.
        view2131495456.setOnClickListener(null);
        view2131495456 = null;
        view2131495402.setOnClickListener(null);
        view2131495402 = null;
        view2131495464.setOnClickListener(null);
        view2131495464 = null;
        view2131495870.setOnClickListener(null);
        view2131495870 = null;
        view2131493986.setOnClickListener(null);
        view2131493986 = null;
        view2131494047.setOnClickListener(null);
        view2131494047 = null;

        // Clearing target last is what makes a repeated unbind hit the check above.
        this.target = null;
    }
}
