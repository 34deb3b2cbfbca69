/*
 * Binds the activity's view fields to views in the given layout using ButterKnife, and clears them
 * again on unbind. The constructor looks up each view by id and fails if any view is missing or
 * has the wrong type. unbind nulls every bound field, and a second call throws because target has
 * already been cleared.
 */
package com.brirador.wygljava.activity.equip;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.views.basic_views.FilterSliderView.FilterSliderView;

public class EquipMaintainPlanHistoryActivity_ViewBinding<T extends EquipMaintainPlanHistoryActivity> implements Unbinder {
  protected T target;

  public EquipMaintainPlanHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CommonTitleView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.filterSliderView = Utils.findRequiredViewAsType(source, R.id.filter_slider_view, "field 'filterSliderView'", FilterSliderView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.listView = null;
    target.tvEmpty = null;
    target.filterSliderView = null;
    target.drawerLayout = null;
  }
}
