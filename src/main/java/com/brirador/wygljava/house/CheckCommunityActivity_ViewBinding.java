/*
 * Binds the search box, list, empty view and title bar of CheckCommunityActivity by id into its
 * fields. unbind nulls them so the activity no longer holds those views.
 */
package com.brirador.wygljava.house;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class CheckCommunityActivity_ViewBinding<T extends CheckCommunityActivity> implements Unbinder {
  protected T target;

  public CheckCommunityActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing from the
    // layout or the view has another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullToRefreshListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected with IllegalStateException, because target is nulled at the end
    // of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.listView = null;
    target.tvEmpty = null;
    target.titleView = null;

    this.target = null;
  }
}
