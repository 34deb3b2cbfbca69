/*
 * Binds EquipInspectFilterActivity's title and list fields to views found by ID in the given
 * source view, failing if a view is missing or has the wrong type. unbind clears both fields and
 * the target, so a second unbind throws IllegalStateException.
 */
package com.brirador.wygljava.activity.equip;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;

public class EquipInspectFilterActivity_ViewBinding<T extends EquipInspectFilterActivity> implements Unbinder {
  protected T target;

  public EquipInspectFilterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.recyclerView = null;

    this.target = null;
  }
}
