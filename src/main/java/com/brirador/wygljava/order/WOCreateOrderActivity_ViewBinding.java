/*
 * Binds WOCreateOrderActivity's views from an inflated layout and later removes those bindings.
 * The constructor looks up fifteen views by id and stores them in the target's fields. It attaches
 * a debouncing click listener to eight views that forwards to target.onViewClicked; four of those
 * eight are click sources only and are not stored on the target. References to the clickable views
 * are kept here so unbind can detach their listeners. unbind then clears every field and the
 * target reference, so a second unbind throws.
 */
package com.brirador.wygljava.order;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.photo.TakePhotoLayout;

public class WOCreateOrderActivity_ViewBinding<T extends WOCreateOrderActivity> implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * The clickable views are held here, whether or not the target also stores them, so unbind can
     * remove their listeners.
     */
    private View tvSubjectView;

    private View tvContactsView;

    private View tvAddressView;

    private View tvPrecinctView;

    private View tvAppointComeView;

    private View tvReportSourceView;

    private View tvRepairAreaView;
    private View tvOrderCategoryView;

    /**
     * The layout must contain every id looked up below. Butter Knife's find helpers throw
     * IllegalStateException when a required view is missing, quoting the description string.
     */
    public WOCreateOrderActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        target.takePhoto = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'takePhoto'", TakePhotoLayout.class);
        target.rgKindType = Utils.findRequiredViewAsType(source, R.id.rg_kind_type, "field 'rgKindType'", RadioGroup.class);
        target.etContacts = Utils.findRequiredViewAsType(source, R.id.et_contacts, "field 'etContacts'", EditText.class);
        target.rlContacts = Utils.findRequiredViewAsType(source, R.id.rl_contacts, "field 'rlContacts'", RelativeLayout.class);
        target.etContactsMobile = Utils.findRequiredViewAsType(source, R.id.et_contacts_mobile, "field 'etContactsMobile'", EditText.class);
        target.rlContactsMobile = Utils.findRequiredViewAsType(source, R.id.rl_contacts_mobile, "field 'rlContactsMobile'", RelativeLayout.class);
        target.etOrderSubject = Utils.findRequiredViewAsType(source, R.id.et_order_subject, "field 'etOrderSubject'", EditText.class);
        target.rlOrderSubject = Utils.findRequiredViewAsType(source, R.id.rl_order_subject, "field 'rlOrderSubject'", RelativeLayout.class);
        target.etOrderContent = Utils.findRequiredViewAsType(source, R.id.et_order_content, "field 'etOrderContent'", EditText.class);
        target.rlOrderContent = Utils.findRequiredViewAsType(source, R.id.rl_order_content, "field 'rlOrderContent'", RelativeLayout.class);
        // One local is reused for each clickable view: found, cast into the target field where
        // there is one, remembered in this class, then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_order_category, "field 'tvOrderCategory' and method 'onViewClicked'");
        target.tvOrderCategory = Utils.castView(view, R.id.tv_order_category, "field 'tvOrderCategory'", XTextView.class);
        tvOrderCategoryView = view;
        // DebouncingOnClickListener drops clicks that arrive before its reset is posted back on
        // the main thread, so a double tap reaches onViewClicked once. The view passed on lets
        // onViewClicked switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_repair_area, "field 'tvRepairArea' and method 'onViewClicked'");
        target.tvRepairArea = Utils.castView(view, R.id.tv_repair_area, "field 'tvRepairArea'", XTextView.class);
        tvRepairAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report_source, "field 'tvReportSource' and method 'onViewClicked'");
        target.tvReportSource = Utils.castView(view, R.id.tv_report_source, "field 'tvReportSource'", XTextView.class);
        tvReportSourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_appoint_come, "field 'tvAppointCome' and method 'onViewClicked'");
        target.tvAppointCome = Utils.castView(view, R.id.tv_appoint_come, "field 'tvAppointCome'", XTextView.class);
        tvAppointComeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views have no target field, which is why the description names only the
        // method.
        view = Utils.findRequiredView(source, R.id.tv_precinct, "method 'onViewClicked'");
        tvPrecinctView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
        tvAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contacts, "method 'onViewClicked'");
        tvContactsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_subject, "method 'onViewClicked'");
        tvSubjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target reference is nulled at the end of unbind, so a second call fails here instead
        // of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's fields lets the activity drop its view references once unbound.
        target.titleView = null;
        target.takePhoto = null;
        target.rgKindType = null;
        target.etContacts = null;
        target.rlContacts = null;
        target.etContactsMobile = null;
        target.rlContactsMobile = null;
        target.etOrderSubject = null;
        target.rlOrderSubject = null;
        target.etOrderContent = null;
        target.rlOrderContent = null;
        target.tvOrderCategory = null;
        target.tvRepairArea = null;
        target.tvReportSource = null;
        target.tvAppointCome = null;

        // Listeners are removed before each reference is dropped; otherwise the views would keep
        // the anonymous listeners, and through them this binding and its target.
        tvOrderCategoryView.setOnClickListener(null);
        tvOrderCategoryView = null;

        tvRepairAreaView.setOnClickListener(null);
        tvRepairAreaView = null;

        tvReportSourceView.setOnClickListener(null);
        tvReportSourceView = null;

        tvAppointComeView.setOnClickListener(null);
        tvAppointComeView = null;

        tvPrecinctView.setOnClickListener(null);
        tvPrecinctView = null;

        tvAddressView.setOnClickListener(null);
        tvAddressView = null;

        tvContactsView.setOnClickListener(null);
        tvContactsView = null;

        tvSubjectView.setOnClickListener(null);
        tvSubjectView = null;


        // Cleared last, so the guard at the top trips only after a complete unbind.
        this.target = null;
    }
}
