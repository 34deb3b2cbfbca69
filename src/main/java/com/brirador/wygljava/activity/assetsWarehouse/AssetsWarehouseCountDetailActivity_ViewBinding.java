/*
 * Connects the activity's annotated view fields to the inflated layout with ButterKnife. The
 * constructor looks up each view by id in source and stores it in target, and a missing view or
 * wrong type makes the lookup fail, naming the field. unbind nulls every field and forgets target.
 * A second unbind throws IllegalStateException.
 */
package com.brirador.wygljava.activity.assetsWarehouse;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;

public class AssetsWarehouseCountDetailActivity_ViewBinding<T extends AssetsWarehouseCountDetailActivity> implements Unbinder {
  protected T target;

  public AssetsWarehouseCountDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.txvTopTitle = Utils.findRequiredViewAsType(source, R.id.txvTopTitle, "field 'txvTopTitle'", TextView.class);
    target.rvCountDetail = Utils.findRequiredViewAsType(source, R.id.rv_count_detail, "field 'rvCountDetail'", PullToRefreshListView.class);
    target.lnlTopBack = Utils.findRequiredViewAsType(source, R.id.lnlTopBack, "field 'lnlTopBack'", LinearLayout.class);
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", EditText.class);
    target.searchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'searchCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txvTopTitle = null;
    target.rvCountDetail = null;
    target.lnlTopBack = null;
    target.searchContent = null;
    target.searchCancel = null;

    this.target = null;
  }
}
