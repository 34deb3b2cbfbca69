/*
 * ButterKnife Unbinder for SelectStaticParamActivity. The constructor finds title_view and
 * recycler_view under the given root and stores them in the activity's package-private fields.
 * unbind clears both fields and throws if bindings were already cleared.
 */
package com.brirador.wygljava.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class SelectStaticParamActivity_ViewBinding<T extends SelectStaticParamActivity> implements Unbinder {
    protected T target;

    public SelectStaticParamActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or has the wrong view class.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeat call throws IllegalStateException, since the target was nulled on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.recyclerView = null;

        this.target = null;
    }
}
