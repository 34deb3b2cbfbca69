/*
 * Binds ServiceParamActivity's title, list and empty-text fields to views found by id in the
 * source view; unbind sets them back to null. Each required lookup throws if its id is missing or
 * has the wrong type, so the layout must contain all three. Binding has to happen before initView,
 * which uses these fields.
 */
package com.brirador.wygljava.service;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class ServiceParamActivity_ViewBinding<T extends ServiceParamActivity> implements Unbinder {
    protected T target;

    public ServiceParamActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.listView = null;
        target.tvEmpty = null;

        this.target = null;
    }
}
