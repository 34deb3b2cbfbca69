/*
 * Assigns the fragment's listView from the R.id.list_view view under source, using ButterKnife's
 * Utils, which fails when that view is missing or has the wrong type. unbind nulls the field and
 * the target, and a second unbind throws IllegalStateException.
 */
package com.brirador.wygljava.order.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.ListViewOnScrollView;
import com.brirador.wygljava.R;

public class WOProcessProgressFragment_ViewBinding<T extends WOProcessProgressFragment> implements Unbinder {
    protected T target;

    public WOProcessProgressFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListViewOnScrollView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.listView = null;

        this.target = null;
    }
}
