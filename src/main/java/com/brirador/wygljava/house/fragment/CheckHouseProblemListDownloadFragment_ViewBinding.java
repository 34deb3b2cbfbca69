/*
 * Binds and releases the fragment's search box, list and empty view. The constructor fills the
 * three fields from the inflated view, and unbind nulls them and the stored target.
 */
package com.brirador.wygljava.house.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;

public class CheckHouseProblemListDownloadFragment_ViewBinding<T extends CheckHouseProblemListDownloadFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: a missing id or a view of the wrong type fails here, when the view
     * is bound.
     */
    public CheckHouseProblemListDownloadFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etSearch = null;
        target.listView = null;
        target.tvEmpty = null;

        // Clearing target marks the bindings as released and drops the reference to the fragment.
        this.target = null;
    }
}
