/*
 * Connects SelectResponseUnitActivity to its layout. The constructor looks up the four required
 * views, assigns them to the activity's fields, and routes clicks on tv_search to onViewClicked
 * through a debouncing listener. unbind reverses this by nulling the fields and the listener, and
 * it may run only once.
 */
package com.brirador.wygljava.activity.service;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;

public class SelectResponseUnitActivity_ViewBinding<T extends SelectResponseUnitActivity> implements Unbinder {
  protected T target;

  private View tvSearch;

  public SelectResponseUnitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HomeTitleBar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullToRefreshListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    View view;
    // The search view is kept in tvSearch so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.listView = null;
    target.tvEmpty = null;
    target.searchView = null;

    tvSearch.setOnClickListener(null);
    tvSearch = null;

    // Clearing target last marks the binding as released.
    this.target = null;
  }
}
