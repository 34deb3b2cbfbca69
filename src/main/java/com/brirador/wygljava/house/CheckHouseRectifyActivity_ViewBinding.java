/*
 * Connects the activity's six view fields to views in the inflated layout by id, and unbind
 * detaches them again.
 */
package com.brirador.wygljava.house;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class CheckHouseRectifyActivity_ViewBinding<T extends CheckHouseRectifyActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails when the id is missing or the view has a different type, so the layout must
   * contain all six views.
   */
  public CheckHouseRectifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.recyclerViewBuilding = Utils.findRequiredViewAsType(source, R.id.recycler_view_building, "field 'recyclerViewBuilding'", XRecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerViewHouse = Utils.findRequiredViewAsType(source, R.id.recycler_view_house, "field 'recyclerViewHouse'", XRecyclerView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'tvDownloadCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws. The target reference is dropped first, and then each view field is
    // set to null so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerViewBuilding = null;
    target.etSearch = null;
    target.recyclerViewHouse = null;
    target.tvDownload = null;
    target.tvDownloadCount = null;
  }
}
