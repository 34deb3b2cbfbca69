/*
 * Binds the list activity's title bar, search box, pull-to-refresh list, empty label, filter
 * drawer view and drawer layout. Debounced clicks on the filter icon are sent to onViewClicked,
 * which opens the drawer. unbind clears those fields, removes the icon's listener and drops the
 * target, so it can run only once.
 */
package com.brirador.wygljava.activity.maintain;

import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;

public class MaintainListActivity_ViewBinding<T extends MaintainListActivity> implements Unbinder {
  protected T target;

  /**
   * The filter icon has no field in the activity, so this reference is how unbind reaches it to
   * remove the listener.
   */
  private View viewFilter;

  public MaintainListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HomeTitleBar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullToRefreshListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.filterSliderView = Utils.findRequiredViewAsType(source, R.id.filter_slider_view, "field 'filterSliderView'", FilterSliderView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // Required even though it fills no field: a layout without iv_filter makes binding throw, and
    // the error names the method.
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onViewClicked'");
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.searchView = null;
    target.listView = null;
    target.tvEmpty = null;
    target.filterSliderView = null;
    target.drawerLayout = null;

    // Detaching the listener releases its reference to the activity once the activity's fields are
    // cleared.
    viewFilter.setOnClickListener(null);
    viewFilter = null;

    this.target = null;
  }
}
