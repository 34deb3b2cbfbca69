/*
 * Binds BleOpenDoorActivity's title, wave view, image and label from the layout and sends taps on
 * the wave view to onViewClicked; unbind clears all four fields and the listener.
 */
package com.brirador.wygljava.mvpmodule.bleOpenDoor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.WaterWaveView;
import com.brirador.wygljava.R;

public class BleOpenDoorActivity_ViewBinding<T extends BleOpenDoorActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the wave view so unbind can clear its click listener after the target's field is
     * nulled.
     */
    private View view2131496661;

    public BleOpenDoorActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        view = Utils.findRequiredView(source, R.id.wv_open_door, "field 'wvOpenDoor' and method 'onViewClicked'");
        target.wvOpenDoor = Utils.castView(view, R.id.wv_open_door, "field 'wvOpenDoor'", WaterWaveView.class);
        view2131496661 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession after the
        // first, so a fast double tap starts one openDoor call, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.ivOpenDoor = Utils.findRequiredViewAsType(source, R.id.iv_open_door, "field 'ivOpenDoor'", ImageView.class);
        target.tvOpenDoor = Utils.findRequiredViewAsType(source, R.id.tv_open_door, "field 'tvOpenDoor'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.wvOpenDoor = null;
        target.ivOpenDoor = null;
        target.tvOpenDoor = null;

        view2131496661.setOnClickListener(null);
        view2131496661 = null;

        this.target = null;
    }
}
