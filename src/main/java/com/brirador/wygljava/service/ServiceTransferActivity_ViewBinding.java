/*
 * Binds ServiceTransferActivity's title, plate, receiver, content and photo picker fields to views
 * found by id. Clicks on the plate field and the submit button both go to onViewClicked, which
 * tells them apart by view id. DebouncingOnClickListener drops a tap that arrives while the
 * previous one is still being handled. unbind nulls the fields and removes both listeners;
 * required lookups throw when an id is missing from the layout.
 */
package com.brirador.wygljava.service;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

public class ServiceTransferActivity_ViewBinding<T extends ServiceTransferActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove their click listeners. The submit button has no field in the
     * activity.
     */
    private View tvPlateView;
    private View submitView;

    public ServiceTransferActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        View view;
        // tv_plate is both a field and a click target, so it is found once, cast for the field,
        // then given the listener.
        view = Utils.findRequiredView(source, R.id.tv_plate, "field 'tvPlate' and method 'onViewClicked'");
        target.tvPlate = Utils.castView(view, R.id.tv_plate, "field 'tvPlate'", XTextView.class);
        tvPlateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvReceiveUser = Utils.findRequiredViewAsType(source, R.id.tv_receive_user, "field 'tvReceiveUser'", XTextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.photoPicker = Utils.findRequiredViewAsType(source, R.id.photo_picker, "field 'photoPicker'", MediaTakerGridView.class);
        // Looked up only to attach the click listener; the activity keeps no reference to it.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        submitView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.tvPlate = null;
        target.tvReceiveUser = null;
        target.etContent = null;
        target.photoPicker = null;

        // Removing the listeners keeps clicks from reaching the activity after its fields are
        // nulled.
        tvPlateView.setOnClickListener(null);
        tvPlateView = null;

        submitView.setOnClickListener(null);
        submitView = null;

        // Clearing target makes any second unbind throw.
        this.target = null;
    }
}
