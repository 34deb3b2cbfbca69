/*
 * Binds WOSelectRoomActivity's two recycler views, search box and path label from the inflated
 * layout. unbind nulls those fields and throws if the bindings were already cleared.
 */
package com.brirador.wygljava.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.wygljava.R;

public class WOSelectRoomActivity_ViewBinding<T extends WOSelectRoomActivity> implements Unbinder {
  protected T target;

  /**
   * No click listeners are set here; the activity attaches its own inside the adapters.
   */
  public WOSelectRoomActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerViewBuilding = Utils.findRequiredViewAsType(source, R.id.recycler_view_building, "field 'recyclerViewBuilding'", RecyclerView.class);
    target.recyclerViewRoom = Utils.findRequiredViewAsType(source, R.id.recycler_view_room, "field 'recyclerViewRoom'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tvPath'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewBuilding = null;
    target.recyclerViewRoom = null;
    target.etSearch = null;
    target.tvPath = null;

    this.target = null;
  }
}
