/*
 * Generated ButterKnife binder. Its constructor finds the title bar, list and add icon by id in
 * the source view, casts each one and stores it in the activity. findRequiredViewAsType fails if a
 * view is missing. unbind clears those fields and can run only once.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class AssetsWarehouseAddCountActivity_ViewBinding<T extends AssetsWarehouseAddCountActivity> implements Unbinder {
  protected T target;

  public AssetsWarehouseAddCountActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", HomeTitleBar.class);
    target.rvAddCount = Utils.findRequiredViewAsType(source, R.id.rv_add_count, "field 'rvAddCount'", PullToRefreshListView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rvAddCount = null;
    target.ivAdd = null;
  }
}
