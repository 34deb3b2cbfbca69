/*
 * Wires MaintainProjectFragment's listView and tvEmpty fields to the list_view and tv_empty views
 * of the inflated layout, and clears them again on unbind. It holds the fragment in target until
 * unbind, after which the binding can no longer be used.
 */
package com.brirador.wygljava.activity.maintain;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;

public class MaintainProjectFragment_ViewBinding<T extends MaintainProjectFragment> implements Unbinder {
  protected T target;

  public MaintainProjectFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullToRefreshListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.tvEmpty = null;

    this.target = null;
  }
}
