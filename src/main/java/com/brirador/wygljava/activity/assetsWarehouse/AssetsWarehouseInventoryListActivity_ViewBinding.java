/*
 * Connects the activity's five view fields to their views in the given layout, and unbind clears
 * them again. The constructor fills each field by id, and unbind sets each one to null and then
 * drops the target, so the object can be unbound only once.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

public class AssetsWarehouseInventoryListActivity_ViewBinding<T extends AssetsWarehouseInventoryListActivity> implements Unbinder {
  protected T target;

  public AssetsWarehouseInventoryListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and the quoted field name appears in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", HomeTitleBar.class);
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", EditText.class);
    target.searchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", PullToRefreshListView.class);
    target.emptyTxt = Utils.findRequiredViewAsType(source, R.id.empty_txt, "field 'emptyTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds target already null and fails here, instead of nulling fields
    // on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.searchContent = null;
    target.searchCancel = null;
    target.lvData = null;
    target.emptyTxt = null;

    this.target = null;
  }
}
