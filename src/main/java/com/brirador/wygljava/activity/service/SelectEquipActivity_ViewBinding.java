/*
 * Binds SelectEquipActivity's views by resource ID into its fields and sends debounced taps on the
 * search button to onViewClicked; unbind reverses all of it. Every lookup is required, so a layout
 * that lacks any of these IDs fails at bind time rather than later with a null field.
 */
package com.brirador.wygljava.activity.service;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;

public class SelectEquipActivity_ViewBinding<T extends SelectEquipActivity> implements Unbinder {

	protected T target;

	/**
	 * Kept only so unbind can remove its click listener.
	 */
	private View tvSearchView;

	public SelectEquipActivity_ViewBinding(final T target, View source) {
		this.target = target;
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HomeTitleBar.class);
		target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
		target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
		target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
		target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
		tvSearchView = view;
		// The debouncing listener drops repeated taps that arrive in quick succession, so one
		// press starts one search.
		tvSearchView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind call finds target null and throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		target.titleBar = null;
		target.listView = null;
		target.searchView = null;
		target.tvEmpty = null;
		target.tvSearch = null;

		tvSearchView.setOnClickListener(null);
		tvSearchView = null;

		this.target = null;
	}
}
