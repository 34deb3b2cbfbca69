/*
 * Binds the title view and recycler view of SelectFunRegionActivity by resource ID, failing at
 * bind time if the layout lacks either. unbind clears both fields and throws if the bindings were
 * already cleared.
 */
package com.brirador.wygljava.activity.service;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class SelectFunRegionActivity_ViewBinding<T extends SelectFunRegionActivity> implements Unbinder {
	protected T target;

	public SelectFunRegionActivity_ViewBinding(T target, View source) {
		this.target = target;
		target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// target is nulled at the end of unbind, so a second call throws here.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		target.titleView = null;
		target.recyclerView = null;
		this.target = null;
	}
}
